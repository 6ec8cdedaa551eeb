/*
 * Shows one student's two tabs in a ViewPager and keeps a RadioGroup and the pager selecting the
 * same page in both directions. Checking a tab's radio id moves the pager and, on that tab's first
 * selection, builds a request URL and starts a JsonResponseParser that sends its result to the
 * matching fragment's static handler. The two load flags are the shared state that limits each
 * request to one run per activity instance. Both fragments are built once in initViews and served
 * from a list by the inner adapter.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

/**
 * Shows one student in two tabs. Page 0's result goes to TeacherCommentFragment's handler and page
 * 1's to TeacherMessageBoardFragment's. Each tab fetches at most once per activity instance.
 */
public class MainstudentxiaozhitiaoActivity extends FragmentActivity implements
RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {

	// 界面空间
	ViewPager haizilaoshiViewPager;
	RadioGroup haizilaoshi;
	RadioButton chuandijilu;
	TextView xingming;
	RadioButton xiaozhitiaochuandi;
	ImageButton back;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	// 从上个页面传过来的数据
	String parentId, parentName, childId, childName;
	/**
	 * Each flag starts true and is cleared right after its tab's request is started, so that
	 * request is not sent again when the user returns to the tab.
	 */
	boolean firstLoad = true, secondLoad = true;
	MessageHandler handler;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.xiaozhitiaochuandi:
			haizilaoshiViewPager.setCurrentItem(0);
			if (firstLoad) {
				LoadingDialogHelper.showDialog(this);
				StringBuilder builder1 = new StringBuilder(
						getResources().getString(R.string.http_ip));
				builder1.append("WodexsServlet.hlxy?");
				builder1.append("method=HlxygetJzPinlunBythmcbhList&");
				builder1.append("fhmcbh=" + AppSession.getInstance().getRosterId() + "&");
				builder1.append("thmcbh=" + childId + "&");
				builder1.append("cpagerq=" + "&");
				builder1.append("hlxytj=" + AppSession.getInstance().getRosterId() + "&");
				builder1.append("hlxylx=" + 1);
				// All spaces are stripped from the whole URL, including any inside the ids or the
				// base address.
				String url1 = builder1.toString().replace(" ", "");
				System.out.println(url1);
				new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url1,
						"Pingjia", TeacherCommentFragment.getHandler()).start();
				// The flag is cleared once the parser has been started, whatever the request's
				// outcome, so a failed load is not retried by selecting this tab again.
				firstLoad = false;
			}
			break;
		case R.id.chuandijilu:
			haizilaoshiViewPager.setCurrentItem(1);
			if (secondLoad) {
				LoadingDialogHelper.showDialog(this);
				StringBuilder builder1 = new StringBuilder(
						getResources().getString(R.string.http_ip));
				builder1.append("XztServlet.hlxy?");
				builder1.append("method=HlxygetXztList&");
				builder1.append("fromhmcbh=" + AppSession.getInstance().getRosterId() + "&");
				// The user-type pair here is 1 to 3, and the recipient is the parent id from the
				// intent, not the child id used by the other tab.
				builder1.append("fromyhlx=" + 1 + "&");
				builder1.append("toyhlx=" + 3 + "&");
				builder1.append("tohmcbh=" + parentId + "&");
				builder1.append("hlxytj=" + AppSession.getInstance().getRosterId() + "&");
				builder1.append("hlxylx=" + 1);
				String url1 = builder1.toString().replace(" ", "");
				System.out.println(url1);
				new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url1,
						"Duihuakuang", TeacherMessageBoardFragment.getHandler()).start();
				secondLoad = false;
			}
			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystudent_item_activity);
		// These extras can be null if the caller omits them; they are concatenated into the URLs
		// and passed to the fragment constructors as they are.
		parentId = getIntent().getStringExtra("jzbh");
		parentName = getIntent().getStringExtra("jzxm");
		childId = getIntent().getStringExtra("hmcbh");
		childName = getIntent().getStringExtra("xm");
		handler = new MessageHandler();
		initViews();
	}

	private void initViews() {
		xiaozhitiaochuandi=(RadioButton)findViewById(R.id.xuesheng1);
		chuandijilu=(RadioButton) findViewById(R.id.xuesheng2);
		xingming = (TextView) findViewById(R.id.xingming);
		xingming.setText(childName);
		haizilaoshiViewPager = (ViewPager) findViewById(R.id.haizilaoshiViewPager);
		haizilaoshi = (RadioGroup) findViewById(R.id.haizilaoshi);
		back = (ImageButton) findViewById(R.id.back);
		haizilaoshi.setOnCheckedChangeListener(this);
		// With only two pages, a limit of 2 keeps both fragments alive when the user switches
		// tabs.
		haizilaoshiViewPager.setOffscreenPageLimit(2);
		haizilaoshiViewPager.setOnPageChangeListener(this);
		back.setOnClickListener(this);
		FragmentManager fm = getSupportFragmentManager();
		// After a restore the pager shows the fragments the system re-created, so those are kept.
		TeacherCommentFragment fragment1 = (TeacherCommentFragment) fm.findFragmentByTag("android:switcher:" + R.id.haizilaoshiViewPager + ":0");
		if (fragment1 == null) fragment1 = new TeacherCommentFragment(this,
				parentId, childId);
		TeacherMessageBoardFragment fragment2 = (TeacherMessageBoardFragment) fm.findFragmentByTag("android:switcher:" + R.id.haizilaoshiViewPager + ":1");
		if (fragment2 == null) fragment2 = new TeacherMessageBoardFragment(this,
				parentId, parentName);
		fragments.add(fragment1);
		fragments.add(fragment2);
		MainStudentPagerAdapter adapter = new MainStudentPagerAdapter(fm);
		haizilaoshiViewPager.setAdapter(adapter);
		// This runs after the adapter is attached, and the check fires onCheckedChanged, which
		// shows page 0 and starts its first request as soon as the activity opens.
		haizilaoshi.check(R.id.xiaozhitiaochuandi);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {


	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// A swipe checks the matching radio id, which in turn runs onCheckedChanged, so a tab
		// reached by swiping also triggers its one-time load.
		switch (arg0) {
		case 0:
			haizilaoshi.check(R.id.xiaozhitiaochuandi);
			break;
		case 1:
			haizilaoshi.check(R.id.chuandijilu);
			break;
		}

	}
	/**
	 * Returns the prebuilt instances from the fragments list instead of creating new ones;
	 * getCount is 2 once initViews has added both fragments.
	 */
	class MainStudentPagerAdapter extends FragmentPagerAdapter {

		public MainStudentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

	}
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// This code is accepted without any action; only 2000 and 3000 show a toast.
			case 201511:
				break;
			// 服务器无响应
			case 2000:
				Toast.makeText(MainstudentxiaozhitiaoActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			// 无网络
			case 3000:
				Toast.makeText(MainstudentxiaozhitiaoActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;

			}

		}
	}
}
