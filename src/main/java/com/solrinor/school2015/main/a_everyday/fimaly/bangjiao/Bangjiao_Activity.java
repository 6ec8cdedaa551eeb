/*
 * Hosts three tab pages in a ViewPager and keeps a radio group in step with it. Checking a radio
 * button moves the pager, sets the title and recolors the buttons; swiping the pager checks the
 * matching button, which runs the same handler. Choosing the second tab for the first time starts
 * a network request for page 1 of the user's list, and its result is delivered to
 * TutorRequestFragment's handler. The user number, user type and code values are read from the
 * AppSession singleton.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

/**
 * 家长帮教activity类
 */
@SuppressWarnings("deprecation")
public class Bangjiao_Activity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	ImageButton backButton;

	TextView titleView;

	RadioGroup radioGroup;

	ViewPager viewPager;

	RadioButton zhaojiaoButton;

	RadioButton jiaodanButton;

	RadioButton tuijianButton;

	ArrayList<Fragment> fragments;

	BangjiaoPagerAdapter pagerAdapter;

	int userType;

	String userId;

	String tjCode;

	String tjCodeAlt;

	boolean firstLoad = true;

	/**
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangjiao);
		backButton = (ImageButton) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.view);
		userId = AppSession.getInstance().getUserNumber();

		// 初始化fragment manager
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The order of this list fixes the page indices 0, 1 and 2 that onCheckedChanged and
		// onPageSelected rely on; each fragment is given this activity.
		fragments = new ArrayList<Fragment>();
		fragments.add(new FindTutorFragment(this));
		fragments.add(new TutorRequestFragment(this));
		fragments.add(new RecommendFragment(this));
		// 绑定radio
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		viewPager = (ViewPager) findViewById(R.id.bj_viewpager);
		zhaojiaoButton = (RadioButton) findViewById(R.id.btn_zhaojiao);
		jiaodanButton = (RadioButton) findViewById(R.id.btn_jiaodan);
		tuijianButton = (RadioButton) findViewById(R.id.btn_tuijian);
		// 添加监听
		backButton.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);

		// Checking the first button runs onCheckedChanged, so the title and button colors for the
		// first tab are set from the start.
		radioGroup.check(R.id.btn_zhaojiao);

		pagerAdapter = new BangjiaoPagerAdapter(fragmentManager, fragments);
		viewPager.setAdapter(pagerAdapter);
		// 预加载标签
		viewPager.setOffscreenPageLimit(3);
	}

	/**
	 * 单选按钮状态切换
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// In each case the pager moves to the matching page and the title changes; the chosen
		// button gets color tv and the other two get ziti.
		switch (checkedId) {
		case R.id.btn_zhaojiao:
			titleView.setText("找教单填写");
			viewPager.setCurrentItem(0);
			zhaojiaoButton.setTextColor(getResources().getColor(R.color.tv));
			jiaodanButton.setTextColor(getResources().getColor(R.color.ziti));
			tuijianButton.setTextColor(getResources().getColor(R.color.ziti));
			break;
		case R.id.btn_jiaodan:
			titleView.setText("我的找教单列表");
			userType = AppSession.getInstance().getUserType();
			// User type 0 takes the code from getUserNumber; every other user type, 3 included,
			// takes it from getRosterId.
			if (userType == 0) {
				tjCode = AppSession.getInstance().getUserNumber();
				tjCodeAlt = AppSession.getInstance().getUserNumber();
			} else {
				if (userType == 3) {
					tjCode = AppSession.getInstance().getRosterId();
					tjCodeAlt = AppSession.getInstance().getRosterId();
				} else {
					tjCodeAlt = AppSession.getInstance().getRosterId();
					tjCode = AppSession.getInstance().getRosterId();
				}
			}
			viewPager.setCurrentItem(1);
			zhaojiaoButton.setTextColor(getResources().getColor(R.color.ziti));
			jiaodanButton.setTextColor(getResources().getColor(R.color.tv));
			tuijianButton.setTextColor(getResources().getColor(R.color.ziti));
			// 初次发起网络请求
			if (firstLoad) {
				LoadingDialogHelper.showDialog(this);
				String url = getResources().getString(R.string.http_ip) + "BjServlet.hlxy?method=HlxyJdPageList" + "&hlxytj=" + tjCode + "&hlxylx=" + userType + "&yhbh=" + userId + "&yhlx="
						+ userType + "&cpage=1";
				// The response goes to TutorRequestFragment's static handler, so that fragment
				// processes the list rather than this activity.
				new JsonResponseParser(null, this, url, "HlxyJdPageList", TutorRequestFragment.getHandler()).start();
				firstLoad = false;
			}
			break;
		case R.id.btn_tuijian:
			titleView.setText("辅导教师推荐");
			viewPager.setCurrentItem(2);
			zhaojiaoButton.setTextColor(getResources().getColor(R.color.ziti));
			jiaodanButton.setTextColor(getResources().getColor(R.color.ziti));
			tuijianButton.setTextColor(getResources().getColor(R.color.tv));
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking a button triggers onCheckedChanged, which calls setCurrentItem for the page
		// already shown; positions other than 0 to 2 change nothing.
		switch (position) {
		case 0:
			radioGroup.check(R.id.btn_zhaojiao);
			break;
		case 1:
			radioGroup.check(R.id.btn_jiaodan);
			break;
		case 2:
			radioGroup.check(R.id.btn_tuijian);
			break;
		}
	}

	/**
	 * viewpager适配器
	 */
	public class BangjiaoPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public BangjiaoPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return this.fragments != null ? this.fragments.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			return this.fragments != null ? this.fragments.get(position) : null;
		}
	}

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		// Only the back button is handled, and it closes the activity.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.bangjiao, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 在这里处理item的点击事件
		int id = item.getItemId();
		// The settings item is consumed without any action; all other items go to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
