/*
 * Lets a teacher fill in the timetable slot whose weekday and period arrive in the launching
 * Intent, add any number of extra rows that each pick their own weekday and period, and submit
 * them all in one request. onCreate reads the Intent extras and binds views, and initSpinner fills
 * the option lists that the JieShu and ZhouShu adapters read. addRowBianJi appends rows and
 * records their views in list, in the same order as the container's children. The completion
 * branch of onClick checks every row, turns labels into numeric codes, collects one map per slot
 * in mSpunner, rejects repeated weekday/period pairs, and sends a URL through JsonResponseParser,
 * whose result reaches ResponseHandler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 教师编辑课表的类
 */
public class BianJikebiaoActivity extends Activity implements View.OnClickListener {
	Button wancheng;
	ImageButton back;
	TextView listshijianduan, listxingqi, listjieshu;

	LinearLayout bianjigenduo, dianjigengduo;

	EditText kecheng, listdidian1, listlaoshi1;

	LayoutInflater inflater;

	/**
	 * Holds the child count of dianjigengduo, which gives each row its 1-based number.
	 */
	int jieshu;
	String zhou, tmbh, ri, jie;
	/**
	 * Position 0 of each of these three lists is the placeholder that the completion branch
	 * rejects; after it, the weekday and period labels sit at positions equal to their numeric
	 * codes.
	 */
	ArrayList<String> kechenglist = new ArrayList<String>();
	ArrayList<String> jieshulist = new ArrayList<String>();
	ArrayList<String> zhoulist = new ArrayList<String>();

	/**
	 * Holds one map per slot for a single submission, with the fixed slot first and then one map
	 * per extra row.
	 */
	ArrayList<Map<String, String>> mSpunner = new ArrayList<Map<String, String>>();
	/**
	 * Entry i holds the views of child i of dianjigengduo, so the delete branch can use the same
	 * index on both.
	 */
	ArrayList<HashMap<String, View>> list = new ArrayList<HashMap<String, View>>();
	ResponseHandler responseHandler;

	/**
	 * These codes are shared fields that every label conversion overwrites; a label that matches
	 * no branch leaves the previous code in place.
	 */
	String zhouCode;
	String jieCode;
	String kchp;
	String kechengcode;
	String faSongKechengJson;
	boolean sftj = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bianjikebiao);
		responseHandler = new ResponseHandler();

		// zhou and jie are later compared with equals, so they must be non-null labels from
		// zhoulist and jieshulist for the fixed slot to get its codes.
		zhou = getIntent().getStringExtra("zhou");
		tmbh = getIntent().getStringExtra("tmbh");
		kechengcode = getIntent().getStringExtra("b");
		System.out
				.println("====================================================" + kechengcode);
		ri = getIntent().getStringExtra("ri");
		jie = getIntent().getStringExtra("jie");

		inflater = LayoutInflater.from(this);

		kecheng = (EditText) findViewById(R.id.kecheng);
		bianjigenduo = (LinearLayout) findViewById(R.id.bianjigenduo);
		listxingqi = (TextView) findViewById(R.id.listxingqi);
		back = (ImageButton) findViewById(R.id.back);

		listlaoshi1 = (EditText) findViewById(R.id.listlaoshi1);
		listdidian1 = (EditText) findViewById(R.id.listdidian1);
		dianjigengduo = (LinearLayout) findViewById(R.id.dianjigengduo);
		wancheng = (Button) findViewById(R.id.wancheng);
		listjieshu = (TextView) findViewById(R.id.listjieshu);

		listxingqi.setText(zhou);
		listjieshu.setText(jie);

		bianjigenduo.setOnClickListener(this);
		wancheng.setOnClickListener(this);
		back.setOnClickListener(this);

		// The adapters read these lists when rows are added, so the lists must be filled before
		// the first click on bianjigenduo. Calling initSpinner again would append the labels a
		// second time.
		initSpinner();
	}

	public void initSpinner() {
		kechenglist.add("请选择");
		kechenglist.add("语文");
		kechenglist.add("数学");
		kechenglist.add("英文");
		kechenglist.add("物理");
		kechenglist.add("化学");
		kechenglist.add("地理");
		kechenglist.add("历史");
		kechenglist.add("政治");
		kechenglist.add("体育");
		kechenglist.add("美术");

		jieshulist.add("请选择");
		jieshulist.add("第一节");
		jieshulist.add("第二节");
		jieshulist.add("第三节");
		jieshulist.add("第四节");
		jieshulist.add("第五节");
		jieshulist.add("第六节");
		jieshulist.add("第七节");
		jieshulist.add("第八节");
		jieshulist.add("第九节");
		jieshulist.add("第十节");

		zhoulist.add("请选择");
		zhoulist.add("星期一");
		zhoulist.add("星期二");
		zhoulist.add("星期三");
		zhoulist.add("星期四");
		zhoulist.add("星期五");
		zhoulist.add("星期六");
		zhoulist.add("星期日");
	}

	/**
	 * Inflates one extra row, gives its two spinners the weekday and period adapters, and appends
	 * it to dianjigengduo. For example, with two rows already present the new row is numbered 3,
	 * and that number is set as the tag of its delete button.
	 */
	public void addRowBianJi() {
		View viewBianJi = getLayoutInflater().inflate(R.layout.xinzengbianji, null);
		Spinner mSpinner = (Spinner) viewBianJi.findViewById(R.id.listxingqi);
		Spinner mSpinner2 = (Spinner) viewBianJi.findViewById(R.id.listjieshu);

		EditText mText = (EditText) viewBianJi.findViewById(R.id.listlaoshi);
		EditText mText2 = (EditText) viewBianJi.findViewById(R.id.listdidian);
		LinearLayout shanchu = (LinearLayout) viewBianJi.findViewById(R.id.shanchu);
		// listshijianduan is overwritten with each new row's label; older labels are reached only
		// through the map entries in list.
		listshijianduan = (TextView) viewBianJi.findViewById(R.id.shijianduan);

		mSpinner2.setAdapter(new JieShu());
		mSpinner.setAdapter(new ZhouShu());
		shanchu.setOnClickListener(this);
		dianjigengduo.addView(viewBianJi);
		jieshu = dianjigengduo.getChildCount();
		listshijianduan.setText(jieshu + "");
		// The delete branch reads this tag minus one as the index into both dianjigengduo and
		// list.
		shanchu.setTag(jieshu);

		HashMap<String, View> viewmylist = new HashMap<String, View>();

		viewmylist.put("mSpinner", mSpinner);
		viewmylist.put("mSpinner2", mSpinner2);
		viewmylist.put("mText2", mText2);
		viewmylist.put("mText", mText);
		viewmylist.put("shanchu", shanchu);
		viewmylist.put("shijianduan", listshijianduan);
		list.add(viewmylist);
	}

	/**
	 * 声明ResponseHandler 用于接收回调消息
	 */
	class ResponseHandler extends Handler {

		/**
		 * Dismisses the loading dialog shown before the request, whatever the message code.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			Message msgAc = null;
			switch (msg.what) {
				case 200:// 200为成功回调
					// On success, sends code 500 to MYykebiaoxiangqingActivity's handler when one
					// exists, then closes this screen.
					msgAc = new Message();
					msgAc.what = 500;
					if (MYykebiaoxiangqingActivity.getHandler() != null)
						MYykebiaoxiangqingActivity.getHandler().sendMessage(msgAc);
					finish();
					break;
				case 1000:
					System.out.println("=================我进来了吗？==============");
					// onClick appends to mSpunner without clearing it first. Clearing it here lets
					// a retry start empty; otherwise the resent slots would match the old ones and
					// fail the duplicate check.
					mSpunner.clear();
					break;
				case 2000:// 服务器无响应
					Toast.makeText(BianJikebiaoActivity.this, R.string.login_wuxiangying,
							Toast.LENGTH_SHORT).show();
					System.out.println("=====服务器无响应=====");
					mSpunner.clear();
					break;
				case 3000:// 无网络
					Toast.makeText(BianJikebiaoActivity.this, R.string.zhuce_lianwang,
							Toast.LENGTH_SHORT).show();
					System.out.println("=====无网络=====");
					mSpunner.clear();
					break;
			}
		}

	}

	/**
	 * Supplies the period labels to each row's second spinner. getItem returns the label string,
	 * which the completion branch reads through getSelectedItem.
	 */
	public class JieShu extends BaseAdapter {

		@Override
		public int getCount() {
			return jieshulist.size();
		}

		@Override
		public Object getItem(int position) {
			return jieshulist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new view only when no recycled view is given; the text is set again every
			// time.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.spinnerdanxiang, null);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.spinnerkechengxuanze);
			String s = jieshulist.get(position);
			textView.setText(s);

			return convertView;
		}

	}

	/**
	 * Same pattern as JieShu, using the weekday labels for each row's first spinner.
	 */
	public class ZhouShu extends BaseAdapter {

		@Override
		public int getCount() {
			return zhoulist.size();
		}

		@Override
		public Object getItem(int position) {
			return zhoulist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.spinnerdanxiang, null);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.spinnerkechengxuanze);
			String s = zhoulist.get(position);
			textView.setText(s);

			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bianjigenduo:// 添加一个编辑界面
				addRowBianJi();
				break;
			case R.id.shanchu:// 删除一个编辑界面
				// Example: with rows 1, 2 and 3, deleting row 2 removes index 1 from both the
				// container and list. The loop then renumbers the remaining rows to 1 and 2 and
				// resets their tags, so a later deletion still hits the right index.
				int i = (Integer) v.getTag();
				dianjigengduo.removeViewAt(i - 1);
				list.remove(i - 1);
				jieshu = dianjigengduo.getChildCount();
				// The child count equals list.size() here because rows are always added to and
				// removed from both together.
				for (int j = 0; j < jieshu; j++) {
					LinearLayout mLinearLayout = (LinearLayout) list.get(j).get("shanchu");
					TextView mTextView = (TextView) list.get(j).get("shijianduan");
					mTextView.setTag(j + 1);
					mLinearLayout.setTag(j + 1);
					mTextView.setText(j + 1 + "");
					System.out.println("======mTextView======" + mTextView);
					System.out.println("======mTextView=getText=====" + mTextView.getText());

				}
				break;
			case R.id.wancheng:// 完成编辑
				  // The fixed slot needs a course name, teacher and place. Any empty field stops
				  // the submission before any map is built.
				  if (kecheng.getText().toString().equals("")
							|| listlaoshi1.getText().toString().equals("")
							|| listdidian1.getText().toString().equals("")) {
						Toast.makeText(BianJikebiaoActivity.this, "请提交完整资料",
								1500).show();
						mSpunner.clear();
						break;
					}
				Map<String, String> maps;
				maps = new HashMap<String, String>();

				// Maps the weekday label to a code from 1 to 7.
				if (zhou.equals("星期一")) {
					zhouCode = "1";
				} else if (zhou.equals("星期二")) {
					zhouCode = "2";
				} else if (zhou.equals("星期三")) {
					zhouCode = "3";
				} else if (zhou.equals("星期四")) {
					zhouCode = "4";
				} else if (zhou.equals("星期五")) {
					zhouCode = "5";
				} else if (zhou.equals("星期六")) {
					zhouCode = "6";
				} else if (zhou.equals("星期日")) {
					zhouCode = "7";
				}

				// Maps the period label to a code from 1 to 10; for example, 第三节 gives "3".
				if (jie.equals("第一节")) {
					jieCode = "1";
				} else if (jie.equals("第二节")) {
					jieCode = "2";
				} else if (jie.equals("第三节")) {
					jieCode = "3";
				} else if (jie.equals("第四节")) {
					jieCode = "4";
				} else if (jie.equals("第五节")) {
					jieCode = "5";
				} else if (jie.equals("第六节")) {
					jieCode = "6";
				} else if (jie.equals("第七节")) {
					jieCode = "7";
				} else if (jie.equals("第八节")) {
					jieCode = "8";
				} else if (jie.equals("第九节")) {
					jieCode = "9";
				} else if (jie.equals("第十节")) {
					jieCode = "10";
				}

				// Teacher and place are wrapped in single quotes, so a place entered as Room 5 is
				// stored as 'Room 5'.
				maps.put("dkjs", "'" + listlaoshi1.getText().toString() + "'");
				maps.put("dz", "'" + listdidian1.getText().toString() + "'");
				maps.put("zhou", zhouCode);
				maps.put("jie", jieCode);
				mSpunner.add(maps);

				// Checks each extra row in order. The first empty field or placeholder selection
				// clears mSpunner and returns from onClick, so nothing is sent.
				for (int i1 = 0; i1 < list.size(); i1++) {
					Spinner mSpinn = (Spinner) list.get(i1).get("mSpinner");
					Spinner mSpinn2 = (Spinner) list.get(i1).get("mSpinner2");
					EditText mText = (EditText) list.get(i1).get("mText");
					EditText mText2 = (EditText) list.get(i1).get("mText2"); {
						if (mText.getText().toString().equals("")) {
							Toast.makeText(BianJikebiaoActivity.this, "请输入教师姓名",
									1500).show();
							mSpunner.clear();
							return;
						} else if (mText2.getText().toString().equals("")) {
							Toast.makeText(BianJikebiaoActivity.this, "请输入上课地点",
									1500).show();
							mSpunner.clear();
							return;
						}				
					}
				if (mSpinn.getSelectedItem().toString().equals("请选择")) {
						Toast.makeText(BianJikebiaoActivity.this, "请选择课程位置",
								1500).show();
						mSpunner.clear();
						return;
					}

					if (mSpinn2.getSelectedItem().toString().equals("请选择")) {
						Toast.makeText(BianJikebiaoActivity.this, "请选择课程位置",
								1500).show();
						mSpunner.clear();
						return;
					}

					// A fresh map is needed because the previous one is already held in mSpunner
					// and would otherwise be overwritten.
					maps = new HashMap<String, String>();
					String selectedZhou = mSpinn.getSelectedItem().toString();
					String selectedJie = mSpinn2.getSelectedItem().toString();

					// Same conversions as for the fixed slot, applied to this row's spinner
					// selections.
					if (selectedZhou.equals("星期一")) {
						zhouCode = "1";
					} else if (selectedZhou.equals("星期二")) {
						zhouCode = "2";
					} else if (selectedZhou.equals("星期三")) {
						zhouCode = "3";
					} else if (selectedZhou.equals("星期四")) {
						zhouCode = "4";
					} else if (selectedZhou.equals("星期五")) {
						zhouCode = "5";
					} else if (selectedZhou.equals("星期六")) {
						zhouCode = "6";
					} else if (selectedZhou.equals("星期日")) {
						zhouCode = "7";
					}

					if (selectedJie.equals("第一节")) {
						jieCode = "1";
					} else if (selectedJie.equals("第二节")) {
						jieCode = "2";
					} else if (selectedJie.equals("第三节")) {
						jieCode = "3";
					} else if (selectedJie.equals("第四节")) {
						jieCode = "4";
					} else if (selectedJie.equals("第五节")) {
						jieCode = "5";
					} else if (selectedJie.equals("第六节")) {
						jieCode = "6";
					} else if (selectedJie.equals("第七节")) {
						jieCode = "7";
					} else if (selectedJie.equals("第八节")) {
						jieCode = "8";
					} else if (selectedJie.equals("第九节")) {
						jieCode = "9";
					} else if (selectedJie.equals("第十节")) {
						jieCode = "10";
					}
					maps.put("dkjs", "'" + mText.getText().toString() + "'");
					maps.put("dz", "'" + mText2.getText().toString() + "'");
					maps.put("zhou", zhouCode);
					maps.put("jie", jieCode);

					System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++"
							+ mSpinn.getSelectedItem().toString() + mSpinn2.getSelectedItem().toString());
					System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++"
							+ mText.getText().toString());
					System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++"
							+ mText2.getText().toString());

					mSpunner.add(maps);

				}

				// 只与排在前面的条目比较，查找重复的周次和节次
				for (int i2 = 0; i2 < mSpunner.size(); i2++) {
					// The key joins the weekday and period codes. Weekday codes are single digits,
					// so each pair gives a distinct key; for example, Tuesday period 10 gives
					// "210".
					String str1 = mSpunner.get(i2).get("zhou") + mSpunner.get(i2).get("jie");
					// The loop condition stops at i2. With three entries, i2 = 1 compares with
					// entry 0, and i2 = 2 compares with entries 0 and 1, so each pair is checked
					// once.
					for (int i3 = 0; i3 < mSpunner.size() && i3 != i2; i3++) {
						String str2 = mSpunner.get(i3).get("zhou") + mSpunner.get(i3).get("jie");
						System.out.println("======================" + str1 + str2);
						if (str1.equals(str2)) {
							Toast.makeText(BianJikebiaoActivity.this, "同一节课不能多次创建",
									1500).show();
							mSpunner.clear();
							return;
						}

					}
				}
				System.out.println("======================================" + mSpunner.toString());
				// mSpunner.toString() renders the list in the collection's bracket-and-brace text
				// form. That text is URL-encoded twice, so a space first becomes "+" and then
				// "%2B". The course name is encoded the same way.
				try {
					// 编码转换
					faSongKechengJson = URLEncoder.encode(URLEncoder.encode(mSpunner.toString()),
							"UTF-8");
					kchp = URLEncoder.encode(URLEncoder.encode(kecheng.getText().toString()),
							"UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				// This dialog stays up until ResponseHandler dismisses it.
				LoadingDialogHelper.showDialog(BianJikebiaoActivity.this);
				StringBuffer buffer = new StringBuffer();
				buffer.append(getResources().getString(R.string.http_ip));
				// The query carries the roster id and user type from AppSession, the encoded slot
				// list, the tmbh and n values from the Intent, and the encoded course name.
				buffer.append("V3kbServlet.hlxy?method=HlxyAddkc&hlxytj=")
						.append(AppSession.getInstance().getRosterId()).append("&hlxylx=")
						.append(AppSession.getInstance().getUserType()).append("&kclist=")
						.append(faSongKechengJson).append("&tmbh=").append(tmbh).append("&n=")
						.append(kechengcode).append("&kc=").append(kchp);
				String string = buffer.toString();
				// Spaces are stripped after encoding. Encoded values contain none, so this only
				// affects the parts that are not encoded: http_ip, roster id, user type, tmbh
				// and kechengcode.
				string = string.replace(" ", "");
				System.out.println(string);
				// The parser gets the URL, the tag "bianjikebiao" and responseHandler, whose
				// handleMessage covers codes 200, 1000, 2000 and 3000.
				JsonResponseParser httpClientUrlServlet = new JsonResponseParser(
						LoginActivity.getConnectivityManager(), BianJikebiaoActivity.this, string,
						"bianjikebiao", responseHandler);
				httpClientUrlServlet.start();
				System.out.println("===============" + string);
				mSpunner.size();

				break;
			case R.id.back:
				// Closes the screen without sending anything or notifying another handler.
				finish();
				break;
		}

	}

}
