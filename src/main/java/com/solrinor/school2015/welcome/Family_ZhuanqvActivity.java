/*
 * Shows a list of three parent features (following teachers, the child's results and the
 * timetable), each row with a title, a description and a scaled image, and opens the matching
 * screen when a row is tapped. A tap opens the feature screen if LoginActivity reports a login,
 * and otherwise opens LoginActivity with a "from" tag naming the feature. The static
 * resultHandler, exposed by getResultHandler, takes a child-list result for the current instance
 * and opens either a single-student timetable or a two-student parent timetable.
 */
package com.solrinor.school2015.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.childs_teacher.ChildsTeacherActivity;
import com.solrinor.school2015.main.a_everyday.fimaly.kebiao.Jz_kebiaoactivity;
import com.solrinor.school2015.main.a_everyday.students.ke_biao.Xs_kebiaoActivity;
import com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.MykebiaoMainActivity;
import com.solrinor.school2015.main.a_everyday.visitor_see_student_result.VisitorSeeStudentResultAcitvity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class Family_ZhuanqvActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	String userType;
	String childId;
	String studentId;
	ImageButton backButton;
	/**
	 * Static, so getResultHandler can hand it out without a reference to the activity; it points
	 * at the handler of the most recently created instance.
	 */
	static ResultHandler resultHandler;
	int screenWidth;
	int screenHeight;
	int itemWidth;
	double itemHeight;
	ZhuanqvAdapter adapter;
	/**
	 * titles, descriptions and icons are parallel arrays in which index i of each describes the
	 * same row, so all three must keep the same length and order; onItemClick also matches rows by
	 * these exact title strings.
	 */
	String[] titles = { "关注", "孩子的成绩", "课程课表"};
					
	String[] descriptions = {

			"    作为家长，我们应该更好的记录孩子在每个学习阶段的老师，和老师一起为了孩子的明天而希望着，守护者，努力着！ 孩子的一生中会有很多老师出现，他们给了孩子知识，他们是孩子们成长中不了缺少的，记住他们，和许多人一起寻找和铭记孩子们曾近共同的老师"
			, "    记录孩子每次考试的成绩，帮助家长对孩子每次的成绩进行专业的分析和比较，是我们的家长能更好的掌握孩子成绩的变化，以便于及时应对"
			, "你或许正在学习，孩子功能又多，工作又忙，但还又想知道孩子每天上课的课程，同时你也时常会忘记自己进修的课程，那我们帮助你记住你和孩子的课表课程，给你提醒，让你轻松应对工作和家庭"};
	int[] icons = {R.drawable.jz_gzimg,R.drawable.jz_cjimg,R.drawable.jz_kbimg};

	CustomListView listView;
	LayoutInflater inflater;
	TextView titleView;
	TextView descView;
	ImageView imageView;
	
	public static ResultHandler getResultHandler(){
		return resultHandler;
	}
	
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family__zhuanqv);
		inflater = LayoutInflater.from(this);
		listView = (CustomListView)findViewById(R.id.jzzq_listview);
		adapter = new ZhuanqvAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(new ZhuanqvRefreshListener(this));
		initView();
		// activity must be set before any message arrives, because handleMessage uses it to start
		// the next screen.
		resultHandler = new ResultHandler();
		resultHandler.activity = this;
	}

	@Override
	protected void onDestroy() {
		// Clears the static handler only while it still belongs to this instance, so destroying an
		// older screen does not drop a newer screen's handler.
		if (resultHandler != null && resultHandler.activity == this) {
			resultHandler = null;
		}
		super.onDestroy();
	}

	public void initView() {
		// The extras are read only when LoginActivity's static loggedIn flag is set; otherwise
		// these three fields stay null.
		if (LoginActivity.loggedIn) {
			studentId = this.getIntent().getStringExtra("hmcbh");
			userType = this.getIntent().getStringExtra("yhlx");
			childId = this.getIntent().getStringExtra("jzbh");
		}
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.family__zhuanqv, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	class ZhuanqvAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return titles != null ? titles.length : 0 ;
		}

		@Override
		public Object getItem(int position) {
			return titles != null ? titles[position] : null ;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is never reused, so the
			// shared titleView, descView and imageView fields end up pointing at the last row
			// built.
			View view = inflater.inflate(R.layout.zq_item, null);
			titleView = (TextView)view.findViewById(R.id.zqmc);
			
			descView = (TextView)view.findViewById(R.id.zqjj);
			imageView = (ImageView)view.findViewById(R.id.zqimg);
			titleView.setText(titles[position]);
			descView.setText(descriptions[position]);
			imageView.setBackground(getResources().getDrawable(icons[position]));
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);  
			screenWidth = dm.widthPixels;  
			screenHeight = dm.heightPixels;
			itemWidth = screenWidth;
			// Height keeps a 750:350 ratio to the screen width; a 1080-pixel-wide screen gives
			// 350*(1080/750.0) = 504 pixels high and 1080 wide.
			itemHeight = 350*((screenWidth)/750.0);
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();   
			layoutParams.height = (int) itemHeight;
			layoutParams.width =  itemWidth;
			imageView.setLayoutParams(layoutParams);
			return view;
		}
		
	}

	
	/**
	 * Expects msg.what 160000, with msg.obj a HashMap holding "shuliang" (child count as a String)
	 * and "mList" (a list of NoticeItem). activity (set in onCreate) starts the next screen.
	 */
	class ResultHandler extends Handler{
		Family_ZhuanqvActivity activity;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			// Every message dismisses the loading dialog, but only what 160000 is acted on, and
			// only a "shuliang" of "1" or "2" opens a screen.
			if (msg.what == 160000) {
				HashMap<String, Object> resultList = new HashMap<String, Object>();
				resultList = (HashMap<String, Object>) msg.obj;
				String rows = (String) resultList.get("shuliang");
				List<NoticeItem> mList = new ArrayList<NoticeItem>();
				mList = (ArrayList<NoticeItem>) (resultList.get("mList"));
				if (rows.equals("1")) {
					Intent i = new Intent(activity, Xs_kebiaoActivity.class);// 打开课表页面
					// The first child's number is kept on the activity as well as passed as the
					// "hmcbh" extra.
					activity.studentId = mList.get(0).getHmcbh();// 获得学生学号
					i.putExtra("hmcbh", activity.studentId);
					activity.startActivity(i);
				} else if (rows.equals("2")) {
					Intent j = new Intent(activity,Jz_kebiaoactivity.class);// 打开双学号家长课表页面
					// With two children, both numbers and names go in as hmcbh1/hmcbh2 and
					// xm1/xm2, in mList order.
					String hmcbh1 = mList.get(0).getHmcbh();
					String hmcbh2 = mList.get(1).getHmcbh();
					String xm1 = mList.get(0).getXm();
					String xm2 = mList.get(1).getXm();
					j.putExtra("hmcbh1", hmcbh1);
					j.putExtra("hmcbh2", hmcbh2);
					j.putExtra("xm1", xm1);// 姓名
					j.putExtra("xm2", xm2);
					activity.startActivity(j);
					
					System.out.println("================================="+hmcbh1+hmcbh2+xm1+xm2);
				}

			}
		}
		
	}



	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// userType is replaced by the session user type as text, e.g. user type 3 gives "3".
		userType = AppSession.getInstance().getUserType()+"";
		// List positions are one ahead of the titles array, so position 1 maps to titles[0]
		// ("关注").
		String title = titles[position-1].toString();
	// Each branch opens its screen when logged in, and otherwise opens LoginActivity with a "from"
	// value ("haizilaoshi", "haizichengji" or "haizidekebiao") that names the row that was tapped.
	if("关注".equals(title)){
		//跳转到关注页面
		if (LoginActivity.isLoggedIn()) {

			Intent i = new Intent(Family_ZhuanqvActivity.this,
					ChildsTeacherActivity.class);
			startActivity(i);
		} else {
			Intent goLogin = new Intent(Family_ZhuanqvActivity.this,
					LoginActivity.class);
			goLogin.putExtra("from", "haizilaoshi");
			startActivity(goLogin);
		}
	}else if("孩子的成绩".equals(title)){
		if (LoginActivity.isLoggedIn()) {
			Intent success = new Intent(Family_ZhuanqvActivity.this,VisitorSeeStudentResultAcitvity.class);
			startActivity(success);
		} else {
			Intent goLogin = new Intent(Family_ZhuanqvActivity.this,
					LoginActivity.class);
			goLogin.putExtra("from", "haizichengji");
			startActivity(goLogin);
		}
		
	}else if("课程课表".equals(title)){
		
		if (LoginActivity.isLoggedIn()) {

			Intent myKebiao = new Intent(Family_ZhuanqvActivity.this,
					MykebiaoMainActivity.class);
			startActivity(myKebiao);

		} else {

			Intent goLogin = new Intent(Family_ZhuanqvActivity.this,
					LoginActivity.class);
			goLogin.putExtra("from", "haizidekebiao");
			startActivity(goLogin);

		}
			
		}
	}
	
}
