/*
 * Shows one tutoring request and the teachers who took it. onCreate resolves the user id and wires
 * the views and list, then requestDetail sends a HlxyJdMessage request whose reply reaches
 * DetailHandler as message 812. The handler fills the detail views, stores the teacher bundles and
 * refreshes TeacherAdapter. TeacherAdapter binds each row and, when an avatar file is not yet on
 * disk, starts an AvatarLoader thread that later posts message 900 back to the same handler.
 * Tapping a teacher row opens JJ_TeacherActivity.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class JiaoDanXQActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ImageButton back;
	String userId;// 用户编号
	int userType;// 用户类型
	LinearLayout detailLayout;// 详情布局
	/**
	 * Replaced wholesale by the reply map in message 812, where its keys yy, kc, rq, sheng, shi,
	 * dh, jd, zt, yd and js are read.
	 */
	HashMap<String, Object> detailMap = new HashMap();
	CustomListView listView;
	TextView reasonView;// 教单事由
	TextView courseView;// 课程
	TextView dateView;// 日期
	TextView areaView;
	TextView statusView;
	TextView remarkView;
	TextView firstLabelView;
	TextView secondLabelView;
	TextView thirdLabelView;
	TextView phoneView;
	TextView stageView;
	TextView teacherNameView;// 教师姓名
	TextView teacherPhoneView;// 教师电话
	TextView teacherStageView;// 教师助教阶段
	TextView teacherRatingView;// 教师评价
	TextView teacherCourseView;// 教师课程
	TextView teacherDateView;// 教师接单时间
	TextView agentView;
	String itemId;
	String teacherStage;// 阶段
	/**
	 * Stage ids from the server are 1-based indexes into this array: 1 gives 小学 and 3 gives 高中.
	 */
	String[] stageNames = { "小学", "初中", "高中" };
	String teacherAccount;// 教师账号
	/**
	 * Set per row in getView and copied by the AvatarLoader constructor, so each loader keeps the
	 * row that was being bound when it was created.
	 */
	ImageView avatarView;// 头像
	String avatarFile;// 图片名
	TeacherAdapter adapter;
	/**
	 * Null until message 812 arrives. The adapter reports zero rows until then, and onItemClick
	 * indexes it directly.
	 */
	ArrayList<Bundle> teachers;// 教师信息
	/**
	 * Built with the no-argument Handler constructor on the main thread in onCreate, so its
	 * messages run on the UI thread even when download threads send them.
	 */
	DetailHandler handler;// 消息处理器

	/**
	 * 向服务器请求教单详细信息
	 */
	private void requestDetail() {
		// DetailHandler dismisses this dialog on every message it handles, whatever the code.
		LoadingDialogHelper.showDialog(JiaoDanXQActivity.this);
		StringBuilder builder = new StringBuilder();
		// userType is sent twice, as hlxylx and yhlx. The id is the intent extra "id" read in
		// onCreate.
		builder.append(getResources().getString(R.string.http_ip))
				.append("BjServlet.hlxy?").append("method=HlxyJdMessage")
				.append("&hlxytj=").append(userId).append("&hlxylx=")
				.append(userType).append("&yhlx=").append(userType)
				.append("&id=").append(itemId);
		String url = builder.toString();
		JsonResponseParser parser = new JsonResponseParser(null, this, url,
				"HlxyJdMessage", handler);
		parser.start();
	}

	class TeacherAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return teachers != null ? teachers.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return teachers != null ? teachers.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every position, and the activity-wide view fields are
			// reassigned here. After a layout pass they point at the last row built.
			convertView = getLayoutInflater()
					.inflate(R.layout.jdxq_jsitem, null);
			teacherNameView = (TextView) convertView.findViewById(R.id.jsname);
			teacherPhoneView = (TextView) convertView
					.findViewById(R.id.jsphone);
			teacherDateView = (TextView) convertView.findViewById(R.id.jsrq);
			teacherStageView = (TextView) convertView.findViewById(R.id.jsjd);
			teacherCourseView = (TextView) convertView.findViewById(R.id.jskc);
			teacherRatingView = (TextView) convertView.findViewById(R.id.jspj);
			avatarView = (ImageView) convertView.findViewById(R.id.js_tx);
			teacherNameView.setText("教师姓名："
					+ teachers.get(position).getString("xm"));
			teacherPhoneView.setText("教师电话："
					+ teachers.get(position).getString("dh"));
			teacherDateView.setText(teachers.get(position).getString("rq"));
			teacherStage = teachers.get(position).getString("jd");
			// A value longer than one character is treated as a comma list. "1,3" maps to 小学 and
			// 高中, each followed by "，", and the last separator is cut off to give "小学，高中". A
			// single digit such as "2" is looked up directly as 初中.
			if (teacherStage.length() > 1) {
				StringBuffer sBuffer = new StringBuffer();
				String[] stageIds = teacherStage.split(",");
				for (int i = 0; i < stageIds.length; i++) {
					sBuffer.append(
							stageNames[Integer.parseInt(stageIds[i]) - 1])
							.append("，");
				}
				teacherStageView.setText("助教阶段："
						+ sBuffer.substring(0, sBuffer.toString().length() - 1));
			} else {
				teacherStageView.setText("助教阶段："
						+ stageNames[Integer.parseInt(teacherStage) - 1]);
			}
			teacherRatingView.setText("教师评价："
					+ teachers.get(position).getString("pj"));
			// Course ids follow the same 1-based comma rule against the kcmc string array. "2,4"
			// yields the second and fourth names joined by "，".
			String[] courseNames = getResources().getStringArray(
					R.array.kcmc);
			String courseId = teachers.get(position).getString("kc");
			if (courseId.length() > 1) {
				StringBuffer sBuffer = new StringBuffer();
				String[] courseIds = courseId.split(",");
				for (int i = 0; i < courseIds.length; i++) {
					sBuffer.append(
							courseNames[Integer.parseInt(courseIds[i]) - 1])
							.append("，");
				}
				teacherCourseView.setText("擅长课程："
						+ sBuffer.substring(0, sBuffer.toString().length() - 1));
			} else {
				teacherCourseView.setText("擅长课程："
						+ courseNames[Integer.parseInt(courseId) - 1]);
			}
			teacherAccount = teachers.get(position).getString("yhbh")
					.toString();// 教师账号
			System.out.println("+++++++++++++" + teacherAccount);
			avatarFile = teachers.get(position).getString("tx");
			// A tx value of "0" skips avatar handling and leaves the view as inflated. Otherwise a
			// file already in the image directory is shown at once.
			if (!"0".equals(avatarFile)) {
				Bitmap avatarMap = BitmapFactory
						.decodeFile(LoginActivity.getImageDirectory()
								+ avatarFile);
				System.out.println("--------tx----------"
						+ LoginActivity.getImageDirectory() + avatarFile);
				if (avatarMap != null) {
					BitmapDrawable bitmapDrawable = new BitmapDrawable(
							avatarMap);
					// setBackground exists from API 16 (JELLY_BEAN), and older devices use
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						avatarView.setBackground(bitmapDrawable);
					} else {
						avatarView.setBackgroundDrawable(bitmapDrawable);
					}
				} else {
					// Starts the download. When it finishes, message 900 draws the image into
					// this row.
					downloadAvatar();
				}
			}
			return convertView;
		}

	}

	void downloadAvatar() {
		// The loader copies avatarFile and avatarView in its constructor, so it must be built
		// here, synchronously, before getView moves these fields to the next row. Only the FTP
		// work runs on the new thread.
		AvatarLoader loader = new AvatarLoader(this);
		new Thread(loader).start();
	}

	/**
	 * 标题栏点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiao_dan_xq);
		// Must exist before requestDetail runs, because the parser is given this reference.
		handler = new DetailHandler();
		Intent intent = getIntent();
		itemId = intent.getStringExtra("id");
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		// User type 0 is identified by the user number. Every other user type, 3 included, uses
		// the roster id.
		userType = AppSession.getInstance().getUserType();
		if (userType == 3) {
			userId = AppSession.getInstance().getRosterId();
		} else if (userType == 0) {
			userId = AppSession.getInstance().getUserNumber();
		} else {
			userId = AppSession.getInstance().getRosterId();
		}
		// initUI must come before the adapter setup, because it assigns listView.
		initUI();
		adapter = new TeacherAdapter();
		listView.setAdapter(adapter);
		listView.setVisibility(android.view.View.GONE);
		listView.setonRefreshListener(new JiaoDanListListener(
				this));
		listView.setOnItemClickListener(this);
		adapter.notifyDataSetChanged();
		requestDetail();// 请求获取教单详细信息
	}

	/**
	 * The detail block and the agent label start hidden. DetailHandler shows them once data
	 * arrives, and shows the agent label only for a non-empty status.
	 */
	void initUI() {
		reasonView = (TextView) findViewById(R.id.jiaodan_xq);
		courseView = (TextView) findViewById(R.id.jiaodan_kecheng);
		dateView = (TextView) findViewById(R.id.jiaodan_rq);
		areaView = (TextView) findViewById(R.id.jiaodan_diqv);
		statusView = (TextView) findViewById(R.id.jiaodan_zhuangtai);
		remarkView = (TextView) findViewById(R.id.jiaodan_yd);
		firstLabelView = (TextView) findViewById(R.id.t1);
		secondLabelView = (TextView) findViewById(R.id.t2);
		thirdLabelView = (TextView) findViewById(R.id.t3);
		phoneView = (TextView) findViewById(R.id.jiaodan_dianhua);
		agentView = (TextView) findViewById(R.id.jjr);
		stageView = (TextView) findViewById(R.id.jiaodan_jieduan);
		agentView.setVisibility(android.view.View.GONE);
		detailLayout = (LinearLayout) findViewById(R.id.xq);
		detailLayout.setVisibility(android.view.View.GONE);
		listView = (CustomListView) findViewById(R.id.jd_listview);
	}

	/**
	 * 消息处理器
	 */
	class DetailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 812:// 获取服务器数据成功
				// Every field below is read with toString, so each key used here must be present
				// in the reply map.
				detailMap = (HashMap) msg.obj;
				detailLayout.setVisibility(android.view.View.VISIBLE);
				reasonView.setText("    "
						+ detailMap.get("yy").toString());
				courseView.setText(detailMap.get("kc").toString());
				dateView.setText(detailMap.get("rq").toString());
				areaView.setText(detailMap.get("sheng")
						+ detailMap.get("shi").toString());
				phoneView.setText(detailMap.get("dh").toString());
				String stageId = detailMap.get("jd").toString();
				// A local copy shadows the stageNames field with the same three names. Ids follow
				// the same 1-based comma-list rule as in getView.
				String[] stageNames = { "小学", "初中", "高中" };
				if (stageId.length() > 1) {
					StringBuffer sBuffer = new StringBuffer();
					String[] stageIds = stageId.split(",");
					for (int i = 0; i < stageIds.length; i++) {
						sBuffer.append(
								stageNames[Integer.parseInt(stageIds[i]) - 1])
								.append("，");
					}
					stageView.setText(sBuffer.substring(0, sBuffer.toString()
							.length() - 1));
				} else {
					stageView.setText(stageNames[Integer.parseInt(stageId) - 1]);
				}
				System.out
						.println("+++===alist.get(position).getZt()+++++++"
								+ detailMap.get("zt").toString());
				// When zt is empty, the three labels and the teacher list are hidden and a waiting
				// text is shown. Any other value shows the list, the agent label, the status text
				// and the remark.
				if ("".equals(detailMap.get("zt").toString())) {
					firstLabelView.setVisibility(android.view.View.GONE);
					secondLabelView.setVisibility(android.view.View.GONE);
					thirdLabelView.setVisibility(android.view.View.GONE);
					statusView.setText("等待接教中……");
					statusView.setTextColor(getResources().getColor(
							R.color.biaoti));
					listView.setVisibility(android.view.View.GONE);
					agentView.setVisibility(android.view.View.GONE);
				} else {
					listView.setVisibility(android.view.View.VISIBLE);
					agentView.setVisibility(android.view.View.VISIBLE);
					statusView.setText(detailMap.get("zt").toString());
					remarkView.setText(detailMap.get("yd").toString());
				}
				// Replacing the list and notifying the adapter rebuilds every row, which may start
				// new avatar downloads.
				teachers = (ArrayList<Bundle>) detailMap.get("js");
				adapter.notifyDataSetChanged();
				break;
			case 900:
				// The loader carries the file name and the exact row view it was created for, so
				// the image lands in that row even though the activity fields have moved on.
				AvatarLoader loader = (AvatarLoader) msg.obj;
				Bitmap map = BitmapFactory.decodeFile(LoginActivity
						.getImageDirectory() + loader.avatarFile);
				System.out.println("-------tx------------" + loader.avatarFile);
				BitmapDrawable drawable = new BitmapDrawable(map);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					loader.avatarView.setBackground(drawable);
				} else {
					loader.avatarView.setBackgroundDrawable(drawable);
				}
				break;
			case 2000:// 服务器无响应
				Toast.makeText(JiaoDanXQActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:// 无网络
				Toast.makeText(JiaoDanXQActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	/**
	 * 已接教师列表Item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(this, JJ_TeacherActivity.class);
		// position is shifted down by one before indexing, so position 1 selects teachers.get(0).
		// That teacher's yhbh is passed as the extra toyhbh.
		intent.putExtra("toyhbh", teachers.get(position - 1).getString("yhbh"));
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
