package com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.mainpage.FtpHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 后的再舞--报名：姓名、电话、省份和城市、组别、一张参赛图片。图片先经FTP传到服务器的 /hdzw/ 下，
 * 报名成功（返回报名编号）后，再请服务器据此图片生成浏览用的图片。
 */
public class BaoMingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	EditText nameEdit;
	EditText phoneEdit;
	Spinner provinceSpinner;
	Spinner citySpinner;
	RadioGroup groupRadio;
	ImageView pictureView;

	/** 省份代码表 */
	ArrayList<NoticeItem> provinces;

	/** 已加载城市的省份 */
	int cityProvince;

	/** 选中的参赛图片（复制到本地图片目录） */
	File picture;

	/** 图片在服务器上的路径 */
	String picturePath;

	Handler handler = new BaoMingHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hou_de_bao_ming);
		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		provinceSpinner = (Spinner) findViewById(R.id.sp_sheng);
		provinceSpinner.setOnItemSelectedListener(this);
		citySpinner = (Spinner) findViewById(R.id.sp_shi);
		groupRadio = (RadioGroup) findViewById(R.id.rg_zu);
		pictureView = (ImageView) findViewById(R.id.iv_pic);
		pictureView.setOnClickListener(this);
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_tijiao).setOnClickListener(this);
		// 城市按省份编号查询，所以省份取带编号的代码表
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip) + "BjServlet.hlxy?method=HlxygetSheng&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType();
		new JsonResponseParser(null, this, url, "HlxygetSheng", handler).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.iv_pic:
			// 从图库选一张参赛图片
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
			break;
		case R.id.bt_tijiao:
			if ("".equals(nameEdit.getText().toString().trim())) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			} else if (phoneEdit.getText().toString().trim().length() != 11) {
				Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
			} else if (provinceSpinner.getSelectedItemPosition() <= 0) {
				Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
			} else if (picture == null) {
				Toast.makeText(this, "请选择参赛图片", Toast.LENGTH_SHORT).show();
			} else {
				LoadingDialogHelper.showDialog(this);
				new Thread(new PictureUploadTask()).start();
			}
			break;
		}
	}

	/** 选了另一个省份（第0项是提示）就加载它的城市 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position > 0 && position != cityProvince) {
			cityProvince = position;
			VoteRequests.getCities(handler, this, Integer.parseInt(provinces.get(position - 1).getCodeValue()));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// 把选中的图片复制到本地图片目录，上传时用这个文件
			File file = new File(LoginActivity.getImageDirectory(), "hdzw" + System.currentTimeMillis() + ".jpg");
			try {
				file.getParentFile().mkdirs();
				InputStream in = getContentResolver().openInputStream(data.getData());
				try {
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				picture = file;
				pictureView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 上传参赛图片，成功后发800 */
	class PictureUploadTask implements Runnable, FtpHelper.UploadListener {
		@Override
		public void run() {
			try {
				new FtpHelper().upload(picture, "/hdzw", this);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2000);
			}
		}

		@Override
		public void onStatus(String info, long value, File file) {
			if ("ftp文件上传成功".equals(info)) {
				picturePath = "/hdzw/" + file.getName();
				handler.sendEmptyMessage(800);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	class BaoMingHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 807: // 省份，第0项是提示
				LoadingDialogHelper.dismissDialog();
				provinces = (ArrayList<NoticeItem>) msg.obj;
				ArrayList<String> names = new ArrayList<String>();
				names.add("请选择省份");
				for (NoticeItem province : provinces) {
					names.add(province.getCodeName());
				}
				provinceSpinner.setAdapter(new ArrayAdapter<String>(BaoMingActivity.this, android.R.layout.simple_spinner_item, names));
				break;
			case 200: // 城市（第0项是提示）
				citySpinner.setAdapter(new ArrayAdapter<String>(BaoMingActivity.this, android.R.layout.simple_spinner_item, (String[]) msg.obj));
				break;
			case 800: // 图片已上传，提交报名
				String city = citySpinner.getSelectedItemPosition() > 0 ? (String) citySpinner.getSelectedItem() : "";
				VoteRequests.addActivity(handler, BaoMingActivity.this, nameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(),
						(String) provinceSpinner.getSelectedItem(), city, groupRadio.getCheckedRadioButtonId() == R.id.rb_zu2 ? 2 : 1, picturePath);
				break;
			case 300: // 报名成功，生成浏览用的图片（1：报名图片）
				VoteRequests.uploadPic(handler, BaoMingActivity.this, picturePath, (String) msg.obj, 1);
				break;
			case 0: // 图片处理完成
				LoadingDialogHelper.dismissDialog();
				Toast.makeText(BaoMingActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 1000:
				LoadingDialogHelper.dismissDialog();
				Toast.makeText(BaoMingActivity.this, "您已报名", Toast.LENGTH_SHORT).show();
				break;
			case 2000:
				LoadingDialogHelper.dismissDialog();
				Toast.makeText(BaoMingActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				break;
			case 3000:
				LoadingDialogHelper.dismissDialog();
				Toast.makeText(BaoMingActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
