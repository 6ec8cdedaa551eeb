package com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.FragmentListPagerAdapter;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

/**
 * 外派讲师：任务列表与评分两个页签。第一次选中页签时请求该页的第一页，后面的页由各自的刷新监听器加载。
 */
public class WaipaijiangshiMainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	ViewPager viewPager;
	RadioGroup radioGroup;

	// 每个页签只加载一次第一页
	boolean taskNotLoaded = true;
	boolean scoreNotLoaded = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waipaijiangshimain);
		findViewById(R.id.back).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.waipaiyemian);
		radioGroup = (RadioGroup) findViewById(R.id.waipaixuanze);
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		// 先建片段：构造方法设置了下面请求要用的静态handler
		fragments.add(new WaipaijiangshiFragment(this));
		fragments.add(new ScoreFragment(this));
		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
		radioGroup.check(R.id.waipairenwutab);
	}

	@Override
	public void onPageScrollStateChanged(int index) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		radioGroup.check(index == 0 ? R.id.waipairenwutab : R.id.waipaipingfentab);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String url = getResources().getString(R.string.http_ip) + "WpjsWllServlet.hlxy?method=";
		String params = "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType()
				+ "&hmcbh=" + AppSession.getInstance().getRosterId() + "&page=" + 1;
		switch (checkedId) {
		case R.id.waipairenwutab:
			viewPager.setCurrentItem(0);
			if (taskNotLoaded) {
				LoadingDialogHelper.showDialog(this);
				new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url + "HlxygetWpJs" + params,
						"waipaijiangshi", WaipaijiangshiFragment.getHandler()).start();
				taskNotLoaded = false;
			}
			break;
		case R.id.waipaipingfentab:
			viewPager.setCurrentItem(1);
			if (scoreNotLoaded) {
				LoadingDialogHelper.showDialog(this);
				new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url + "HlxygetJsjnpf" + params,
						"waipaijiangshipinglunpingfen", ScoreFragment.getHandler()).start();
				scoreNotLoaded = false;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
