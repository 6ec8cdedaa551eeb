/*
 * Shows two pages in a ViewPager whose position is kept in step with a RadioGroup in both
 * directions. Checking a tab moves the pager, swaps the label colors and, on that tab's first
 * check, shows a loading dialog and starts a JsonResponseParser. The parser is given the handler
 * exposed by that page's fragment class. Both URLs are built from the http_ip resource and values
 * read from AppSession, so the session must be filled before this activity starts. The static
 * StudentMessageHandler is replaced in every onCreate and ignores what it receives.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import android.net.Uri;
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

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

/**
 * This is the teacher's own student page. Tab 0's result goes to StudentListFragment's handler and
 * tab 1's to FlowerReviewFragment's. Each tab loads once per instance, and the selected label is
 * colored R.color.tv while the other gets R.color.ziti.
 */
public class MystudentMainActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	ViewPager viewpager;
	ImageButton xiaozhitiaoback;
	RadioGroup xiaoshitiao;
	RadioButton xiaozhitiaochuandi, chuandijilu;
	/**
	 * Static, so it is shared by all instances and the handler from the latest onCreate replaces
	 * earlier ones. As a static nested class it holds no reference to an activity.
	 */
	static StudentMessageHandler handler;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Each flag is cleared when its tab's request starts, so a tab loads once per instance even if
	 * that request fails.
	 */
	boolean firstLoad = true, secondLoad = true;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.xiaozhitiaochuandi:
			viewpager.setCurrentItem(0);
			xiaozhitiaochuandi.setTextColor(this.getResources().getColor(
					R.color.tv));
			chuandijilu.setTextColor(this.getResources()
					.getColor(R.color.ziti));

			if (firstLoad) {
				LoadingDialogHelper.showDialog(this);
				StringBuilder builder1 = new StringBuilder(
						getResources().getString(R.string.http_ip));
				builder1.append("WodexsServlet.hlxy?");
				builder1.append("method=HlxygetJsGlAndDkzzjg&");
				// The first tab sends the roster id unencoded, while the second tab passes each
				// session value through Uri.encode.
				builder1.append("hmcbh=" + AppSession.getInstance().getRosterId() + "&");
				builder1.append("hlxytj=" + AppSession.getInstance().getRosterId() + "&");
				builder1.append("hlxylx=" + 1);
				// Stripping spaces is the only cleanup for this URL; for example a roster id " 42"
				// is sent as "42".
				String url1 = builder1.toString().replace(" ", "");
				new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url1,
						"xiaozhitiaochuandi", StudentListFragment.getHandler()).start();
				firstLoad = false;
			}
			break;
		// 对我评价fragment选中
		case R.id.chuandijilu:
			viewpager.setCurrentItem(1);
			xiaozhitiaochuandi.setTextColor(this.getResources().getColor(
					R.color.ziti));
			chuandijilu.setTextColor(this.getResources()
					.getColor(R.color.tv));
			if (secondLoad) {
				LoadingDialogHelper.showDialog(this);
				 StringBuilder builder1 = new StringBuilder(
				 getResources().getString(R.string.http_ip));
				 builder1.append("WodexsServlet.hlxy?");
				 builder1.append("method=HlxygetJzPinlunList&");
				 // Uri.encode escapes reserved characters, so an org id list "a,b" is sent as
				 // "a%2Cb" and cannot break the '&' separators. Encoded spaces become %20, so the
				 // later space removal leaves them intact.
				 builder1.append("zzbh=" + Uri.encode(AppSession.getInstance().getOrgIds()) + "&");
				 builder1.append("xx=" + Uri.encode(AppSession.getInstance().getSchoolCode()) + "&");
				 builder1.append("hlxytj=" + Uri.encode(AppSession.getInstance().getRosterId()) + "&");
				 builder1.append("hlxylx=" + 1 + "&");
				 builder1.append("hmcbh=" + Uri.encode(AppSession.getInstance().getRosterId()) + "&");
				 // Sent with an empty value, so the URL ends in "cpagerq=".
				 builder1.append("cpagerq=" + "");
				 String url1 = builder1.toString().replace(" ", "");
				 System.out.println(url1);
				 new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url1,
				 "duiwopingjia", FlowerReviewFragment.getHandler()).start();
				secondLoad = false;
			}
			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回按钮
		case R.id.xiaozhitiaoback:
			this.finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Replaces the static handler each time an instance is created, before the layout is set.
		handler = new StudentMessageHandler();
		setContentView(R.layout.my_student);
		initViews();

	}

	// 初始化view
	private void initViews() {
		viewpager = (ViewPager) findViewById(R.id.xiaozhitiaoviewpager);
		xiaoshitiao = (RadioGroup) findViewById(R.id.xiaoshitiao);
		xiaozhitiaoback = (ImageButton) findViewById(R.id.xiaozhitiaoback);
		xiaozhitiaochuandi = (RadioButton) findViewById(R.id.xiaozhitiaochuandi);
		chuandijilu = (RadioButton) findViewById(R.id.chuandijilu);
		xiaozhitiaoback.setOnClickListener(this);
		viewpager.setOnPageChangeListener(this);
		xiaoshitiao.setOnCheckedChangeListener(this);
		FragmentManager fm = getSupportFragmentManager();
		StudentListFragment fragment1 = new StudentListFragment(this);
		FlowerReviewFragment fragment2 = new FlowerReviewFragment(
				this);
		fragments.add(fragment1);
		fragments.add(fragment2);
		MystudentPagerAdapter adapter = new MystudentPagerAdapter(fm);
		viewpager.setAdapter(adapter);
		// Runs after the listener and adapter are set, so this check fires onCheckedChanged, which
		// colors the labels and starts the first tab's request during onCreate.
		xiaoshitiao.check(R.id.xiaozhitiaochuandi);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Mirrors a swipe into the RadioGroup. The resulting onCheckedChanged reselects the current
	 * page, which fires no further page event, and it recolors the labels.
	 */
	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		// 当滑动到xiaozhitiao時
		case 0:
			xiaoshitiao.check(R.id.xiaozhitiaochuandi);
			break;
		case 1:
			xiaoshitiao.check(R.id.chuandijilu);

			break;

		}

	}
	/*
	 * ViewPager适配器
	 */
	class MystudentPagerAdapter extends FragmentPagerAdapter {

		public MystudentPagerAdapter(FragmentManager fm) {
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
	/**
	 * Calls only the base implementation, so every message sent to it is dropped.
	 */
	static class StudentMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	}

}
