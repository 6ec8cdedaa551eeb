/*
 * Shows one help request's answers in a paged list and lets the user post either a text answer or
 * a cropped camera photo with text. onCreate wires the views and loads page 1 through
 * loadQuestion; pull-to-load-more calls loadMore for later pages. Every request runs on a
 * JsonResponseParser that reports back to ResponseHandler, which switches on msg.what to replace
 * or extend the answers list, reload after a post, start the image upload thread or show errors.
 * The photo path is camera (request 2), then crop (request 3), then savePhoto, then AnswerDialog's
 * submit. The shared timestamp names the camera file, the saved copy, the upload path and the
 * remote folder, so all of these must be built from the same value.
 */
package com.solrinor.school2015.main.a_everyday.dati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 求助详情界面：显示回答列表并提交回答
 */

public class QiangdaxiangqingActivity extends Activity implements View.OnClickListener {
	LayoutInflater inflater; //LayoutInflater中获得Layout文件
	ImageButton backButton;                         //返回按钮
	ResponseHandler handler;                        //消息处理器
	Button uploadButton, replyButton;               //拍照回答、文字回复按钮
	EditText answerEdit;                            //回答问题
	/**
	 * Root of the no_view layout; its noview child, held in emptyView, is the view actually added
	 * as the list header.
	 */
	View headerView;
	LinearLayout emptyView;
	AnswerAdapter adapter;                          //回答列表适配器
	CustomListView listView;                        //回答列表

	/**
	 * Replaced whole by handler case 100 and appended to by case 200; the adapter reads it
	 * directly.
	 */
	ArrayList<NoticeItem> answers = new ArrayList<NoticeItem>();  //回答列表数据

	String questionId;                                      //问题ID

	/**
	 * Next page that loadMore requests. It starts at 2 because loadQuestion always fetches page 1.
	 */
	int pageNo = 2;
	String extraText = "";

	String requesterName;                                   //提问人姓名

	/**
	 * Set to false only by handler case 1000.
	 */
	boolean listEnabled = true;

	/**
	 * 回答问题对话框
	 */

	AnswerDialog answerDialog;
	RadioGroup choiceGroup;
	/**
	 * Both encoded fields hold the answer text URL-encoded twice, ready to go straight into a
	 * query string.
	 */
	String encodedAnswer; //回复
	String encodedReply;
	EditText dialogAnswerEdit;
	ImageView dialogImage;
	/**
	 * 图片上传所需的参数
	 */

	String timestamp;
	SimpleDateFormat dateFormat;
	String dateDir;                                 //日期拼接字符串 如："201611"
	String uploadPath = "";                         //上传图片路径
	String remotePath;                              //遠端路径
	private Bitmap photo;                           //裁剪后的图片

	/**
	 * 加载回答问题
	 */

	public void loadQuestion() {
		// Always asks for page 1. Spaces are stripped from the whole URL, including any in the
		// session values.
		String url = (getResources().getString(R.string.http_ip)
				+ "V3qzxbServlet.hlxy?method=HlxyQzxq&id="
				+ questionId
				+ "&hlxytj="
				+ AppSession.getInstance().getRosterId()
				+ "&hlxylx="
				+ AppSession.getInstance().getUserType()
				+ "&page=" + 1
		).toString().replace(" ", "");
		// Resetting here means a refresh followed by load-more asks for page 2 again rather than
		// continuing from the old count.
		pageNo = 2;
		JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "qiuzhuxiangqing", handler);
		parser.start();
	}

	/**
	 * 点击事件
	 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tijiao:
				//启动系统相机拍照
				Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Each photo gets the time the camera starts as its name; case 2 of
				// onActivityResult must build the identical path.
				timestamp = dateFormat.format(new Date());
				// The camera writes the full-size photo to the root of external storage under the
				// timestamp name.
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/" + timestamp + ".png")));
				startActivityForResult(intent2, 2);// 采用ForResult打开
				break;

			case R.id.huifu:
				String content = answerEdit.getText().toString().trim();
				if (content.equals("")) {
					Toast.makeText(this, "不能回答空内容", Toast.LENGTH_SHORT).show();
					break;
				}
				try {
					// The one-argument encode uses the platform default charset and the second
					// pass encodes its output again, so "a b" becomes "a+b" and then "a%2Bb".
					encodedReply = URLEncoder.encode(URLEncoder.encode(content), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				LoadingDialogHelper.showDialog(this); //加载提示框
				// A text-only reply sends an empty img value; its result comes back under the tag
				// tijiaohuida.
				String imageUrl = getResources().getString(R.string.http_ip) + "V3qzxbServlet.hlxy?method=Hlxyanswer&yhbh=" //上传地址
						+ AppSession.getInstance().getUserNumber()
						+ "&hlxytj=" + AppSession.getInstance().getRosterId()
						+ "&hlxylx=" + AppSession.getInstance().getUserType()
						+ "&img=" + "" //图片地址
						+ "&nr=" + encodedReply
						+ "&id=" + this.questionId;
				String url = imageUrl.toString().replace(" ", "");
				JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "tijiaohuida", handler);
				parser.start();
				// The field is cleared as soon as the request starts, not when it succeeds, so a
				// failed post loses the typed text.
				answerEdit.setText("");
				break;
		}
	}

	/**
	 * 处理选图、拍照和裁剪的返回结果
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果返回数据
		switch (requestCode) {
			// A chosen picture's Uri goes through the same crop step as a camera photo.
			case 1:
				// 调用图库
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					cropImage(uri);
				}
				break;
			case 2:
				// 调用相机拍照
				if (resultCode == RESULT_OK) {
					File temp = new File(Environment.getExternalStorageDirectory() + "/" + timestamp + ".png");
					cropImage(Uri.fromFile(temp)); // 对图片进行裁剪处理
				}
				break;
			// 取得裁剪后的图片
			case 3:
				// The crop result may carry no Intent, for example when cropping is cancelled, so
				// it is checked before use.
				if (data != null) {
					Bundle extras = data.getExtras();
					// Because cropImage asks for return-data, the cropped bitmap arrives in the
					// "data" extra rather than as a file.
					photo = extras != null ? (Bitmap) extras.getParcelable("data") : null;
					if (photo != null) {
						// 保存图片并打开回答对话框
						savePhoto(photo);
						// This reads the field, which savePhoto nulls when the file cannot be
						// opened, so a failed save skips the dialog.
						if (photo == null) {
							break;
						}
						answerDialog = new AnswerDialog(this, R.style.MyDialogStyle);
						answerDialog.show();
					}
				}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片
	 */

	public void cropImage(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Requests a square 1:1 crop scaled to 300×300. Request code 3 routes the result to the
		// bitmap branch above.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为3
		startActivityForResult(intent, 3);

	}

	/**
	 * 将图片保存到本地图片目录
	 */

	private void savePhoto(Bitmap photo) {

		// When storage is not mounted, nothing is written and no message appears, and the dialog
		// still opens with the in-memory bitmap.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(LoginActivity.getImageDirectory());
			dir.mkdirs();
			// The name is appended directly, so the file lands inside the directory only if the
			// returned path ends with a separator.
			String filename = LoginActivity.getImageDirectory() + timestamp + ".png";
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(filename);
				// Compressed as JPEG at quality 50 whatever the extension. The stream is flushed
				// and closed in finally whether or not compress succeeded.
				photo.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				QiangdaxiangqingActivity.this.photo = null;
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			} finally {
				if (outStream != null) {
					try {
						outStream.flush();
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 加载下一页回答
	 */

	public void loadMore() {
		// Uses the current pageNo without changing it.
		String imageUrl = getResources().getString(R.string.http_ip)
				+ "V3qzxbServlet.hlxy?method=HlxyQzxq&id="
				+ this.questionId
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType()
				+ "&page=" + this.pageNo;             //页码 初始值 2

		String url = imageUrl.toString().replace(" ", "");
		JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "qiuzhuxiangqingjiazai", handler);
		parser.start();
		// The page number advances when its result arrives, in the handler.
	}

	/**
	 * 带图片的回答对话框
	 */
	class AnswerDialog extends Dialog implements View.OnClickListener {
		Button okButton;
		Button cancelButton;
		/**
		 * Both context and activity point at the enclosing activity, whatever Context was passed
		 * to the constructor.
		 */
		private Context context = QiangdaxiangqingActivity.this;
		final QiangdaxiangqingActivity activity;

		public AnswerDialog(Context context, int theme) {
			super(context, theme);
			activity = QiangdaxiangqingActivity.this;
		}

		/**
		 * 提交带图片的回答
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pp_OK:
					// dialogAnswerEdit is an activity field that this dialog's onCreate assigns,
					// so it is only set once the dialog has been shown.
					String content = activity.dialogAnswerEdit.getText().toString().trim();
					if (content.equals("")) {
						Toast.makeText(activity, "不能回答空内容", Toast.LENGTH_SHORT).show();
						break;
					}
					try {
						activity.encodedAnswer = URLEncoder.encode(URLEncoder.encode(content), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// The timestamp is 14 characters (yyyyMMddHHmmss); dropping the last 8 leaves
					// the 6-character yyyyMM part, which names the month folder.
					activity.dateDir = activity.timestamp.substring(0, activity.timestamp.length() - 8).trim();
					//上传的图片路径
					activity.uploadPath = "/" + activity.dateDir + "/" + activity.timestamp + ".png";

					LoadingDialogHelper.showDialog(activity); //加载提示框

					String url = activity.getResources().getString(R.string.http_ip) + "V3qzxbServlet.hlxy?method=Hlxyanswer&yhbh=" //上传地址
							+ AppSession.getInstance().getUserNumber()
							+ "&hlxytj=" + AppSession.getInstance().getRosterId()
							+ "&hlxylx=" + AppSession.getInstance().getUserType()
							+ "&img=" + activity.uploadPath //图片地址
							+ "&nr=" + activity.encodedAnswer
							+ "&id=" + activity.questionId;
					url = url.toString().replace(" ", "");
					// The result is tagged shanchuanzhong. The dialog stays open until handler
					// case 801 dismisses it.
					JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), activity, url, "shanchuanzhong", activity.handler);
					parser.start();
					System.out.println("==================" + url);
					break;
				case R.id.pp_QX:
					dismiss();
					break;
			}

		}

		/**
		 * AnswerDialog
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dati_dialog);
			// These assignments fill the enclosing activity's fields, not dialog fields.
			dialogAnswerEdit = (EditText) findViewById(R.id.et_pipei);
			choiceGroup = (RadioGroup) findViewById(R.id.xuanze);
			dialogImage = (ImageView) findViewById(R.id.qiuzhu_img);
			// Previews the cropped bitmap that savePhoto just stored.
			dialogImage.setImageBitmap(photo);
			okButton = (Button) findViewById(R.id.pp_OK);
			cancelButton = (Button) findViewById(R.id.pp_QX);
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
		}
	}

	/**
	 * 在后台线程上传图片
	 */
	public void uploadImage() {
		// QiangdaImageUploadTask receives the activity itself, so it can read state such as
		// remotePath and timestamp from it.
		Thread th = new Thread(
				new QiangdaImageUploadTask(QiangdaxiangqingActivity.this)
		);
		th.start();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiangdaxiangqing);

		// The local photo name and the remote path are both built from this timestamp.
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		// This first value covers a result that arrives before any camera click; each click on
		// tijiao overwrites it.
		timestamp = dateFormat.format(new Date());

		// The requester's name and the question id come from the starting Intent. A missing name
		// shows as "null" in the title.
		requesterName = this.getIntent().getStringExtra("name");

		answerEdit = (EditText) findViewById(R.id.huida);//回复内容

		inflater = LayoutInflater.from(this);           //LayoutInflater加载layout视图布局xml文件
		listView = (CustomListView) findViewById(R.id.xitonglist); //回答列表

		backButton = (ImageButton) findViewById(R.id.back);     //返回按钮
		uploadButton = (Button) findViewById(R.id.tijiao);      //拍照回答按钮
		replyButton = (Button) findViewById(R.id.huifu);        //文字回复按钮

		uploadButton.setOnClickListener(this);                  //拍照回答点击事件
		replyButton.setOnClickListener(this);                   //文字回复点击事件

		((TextView) findViewById(R.id.textview)).setText(requesterName + "的求助");      //求助者名字

		questionId = this.getIntent().getStringExtra("id");     //问题ID

		headerView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyView = (LinearLayout) headerView.findViewById(R.id.noview);//请求为空提示
		// The "no answers" view is added before setAdapter, so it sits above the list until case
		// 100 finds answers.
		listView.addHeaderView(emptyView);

		backButton.setOnClickListener(this);
		handler = new ResponseHandler();
		adapter = new AnswerAdapter();
		listView.setAdapter(adapter);
		// The first page loads right away; later pages come through the refresh listener.
		loadQuestion();

		//加载更多监听
		listView.setonRefreshListener(new QiangdaRefreshListener(this));
	}


	/**
	 * 回答Adapter
	 *
	 */
	class AnswerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returns 0 when the list is null instead of throwing.
			return answers != null ? answers.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return answers != null ? answers.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.myqiuzhu, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.img);//图文问答图片
			TextView textView1 = (TextView) convertView.findViewById(R.id.wentineirong);//回答内容
			TextView textView2 = (TextView) convertView.findViewById(R.id.shijian);//回复标注时间
			TextView textView3 = (TextView) convertView.findViewById(R.id.huidashuliang);//回答来源
			TextView textView6 = (TextView) convertView.findViewById(R.id.jilou);//回复顺序
			LinearLayout layout2 = (LinearLayout) convertView.findViewById(R.id.huidashuliang1);
			TextView textView7 = (TextView) convertView.findViewById(R.id.shuliang);//回答数量
			// An empty image URL hides the picture, so getImageUrl must not return null.
			if (answers.get(position).getImageUrl().equals("")) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(answers.get(position).getImageUrl(), imageView);//加载网络图片
			}
			textView1.setText(answers.get(position).getBz());   //设置回复内容
			textView2.setText(answers.get(position).getTime());    //设置回复时间

			// Owner rows ("1") show the answer count and the owner label. Other rows show the
			// author and a floor number taken from the list position, so position 3 reads "3楼".
			if (answers.get(position).getOwnerFlag().equals("1")) {
				layout2.setVisibility(View.VISIBLE);
				textView3.setVisibility(View.GONE);
				textView7.setText(answers.get(position).getAnswerCount());
				textView6.setText("楼主");

			} else {
				textView3.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);
				textView3.setText("来自" + answers.get(position).getAuthorName() + "的回答");//设置列表标题
				textView6.setText(position + "楼");//设置列表回复顺序

			}

			return convertView;
		}
	}


	/**
	 * 处理服务器返回的消息
	 *
	 */
	@SuppressLint("HandlerLeak")
	class ResponseHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message first ends the loading dialog, pull refresh and load-more, whatever
			// its code.
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();
			QiangdaxiangqingActivity.this.listView.finishLoadMore();
			ArrayList<NoticeItem> tempAnswers;
			switch (msg.what) {
				case 100: //首页回答列表
					answers = (ArrayList<NoticeItem>) msg.obj;
					// With no answers the empty header is shown; otherwise it is removed.
					if (answers.size() > 0) {
						listView.removeHeaderView(headerView);
					} else {
						emptyView.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
					break;
				case 200: //加载更多
					// Appends the new page. pageNo advances even when the page came back empty, so
					// the next load-more asks for the page after it.
					tempAnswers = new ArrayList<NoticeItem>();
					tempAnswers = (ArrayList<NoticeItem>) msg.obj;
					if (tempAnswers.size() > 0) {
						for (int i = 0; i < tempAnswers.size(); i++) {
							answers.add(tempAnswers.get(i));
						}
					}
					pageNo++;                                 //进行迭代
					adapter.notifyDataSetChanged();
					break;
				case 801:
					loadQuestion();
					// Reloads from page 1 and closes the photo-answer dialog.
					answerDialog.dismiss();
					break;
				case 600:
					// Opens the saved photo, reads its size and closes it. A missing file shows an
					// upload-failed toast and no upload starts.
					File file = new File(LoginActivity.getImageDirectory() + timestamp + ".png");
					try {
						FileInputStream fis = new FileInputStream(file);
						int size = fis.available();
						fis.close();
						System.out.println(size);
						LoadingDialogHelper.showDialog(QiangdaxiangqingActivity.this); //加载提示框
						// Same yyyyMM derivation as the dialog, so the remote folder matches the
						// month in uploadPath.
						dateDir = timestamp.substring(0, timestamp.length() - 8).trim();
						remotePath = "/hlxy/tomcat/apk/qzxb/" + dateDir;
						System.out.println("===========看下abc=========================" + msg.what + dateDir);
						uploadImage();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						Toast.makeText(QiangdaxiangqingActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
					} catch (IOException e) {
						e.printStackTrace();
					}

					break;
				case 800:
					loadQuestion();
					Toast.makeText(QiangdaxiangqingActivity.this, "回答成功", Toast.LENGTH_SHORT).show();
					break;
				case 802:
					Toast.makeText(QiangdaxiangqingActivity.this, "求助失败", Toast.LENGTH_SHORT).show();
					break;
				// Only clears the listEnabled flag.
				case 1000:
					listEnabled = false;
					System.out.println("=======================================" + listEnabled);
					break;
				/**
				 * 无响应
				 */
				case 2000:
					// 2000 reports that the server did not respond, and 3000 that there is no
					// network.
					Toast.makeText(QiangdaxiangqingActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
					System.out.println("=====服务器无响应=====");
					break;
				/**
				 * 无网络
				 */
				case 3000:
					Toast.makeText(QiangdaxiangqingActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
					System.out.println("=====无网络=====");
					break;
			}
		}
	}
}
