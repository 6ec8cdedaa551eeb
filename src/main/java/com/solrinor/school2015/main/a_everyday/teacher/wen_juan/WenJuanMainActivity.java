package com.solrinor.school2015.main.a_everyday.teacher.wen_juan;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.FragmentListPagerAdapter;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

/**
 * 教师问卷：未答、已保存、已提交三个页签。页签与翻页互相同步，每个页签第一次选中时加载列表。
 */
public class WenJuanMainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	ViewPager viewPager;
	ArrayList<WenJuanListFragment> fragments = new ArrayList<WenJuanListFragment>();
	RadioGroup tabGroup;
	RadioButton[] tabs;
	boolean[] loaded = new boolean[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wenjuan);
		// After a restore the pager shows the fragments the system re-created, so those are kept.
		FragmentManager fragmentManager = getSupportFragmentManager();
		String tag = "android:switcher:" + R.id.xswj_viewpager + ":";
		WenJuanListFragment unanswered = (WenJuanListFragment) fragmentManager.findFragmentByTag(tag + 0);
		WenJuanListFragment saved = (WenJuanListFragment) fragmentManager.findFragmentByTag(tag + 1);
		WenJuanListFragment submitted = (WenJuanListFragment) fragmentManager.findFragmentByTag(tag + 2);
		fragments.add(unanswered != null ? unanswered : new UnpublishedWenJuanFragment(this));
		fragments.add(saved != null ? saved : new PublishedWenJuanFragment(this));
		fragments.add(submitted != null ? submitted : new DraftWenJuanFragment(this));
		findViewById(R.id.back).setOnClickListener(this);
		tabGroup = (RadioGroup) findViewById(R.id.xswj_radiogroup);
		tabs = new RadioButton[] { (RadioButton) findViewById(R.id.xsbtn_weidu),
				(RadioButton) findViewById(R.id.xsbtn_yibaocun), (RadioButton) findViewById(R.id.xsbtn_tijiao) };
		viewPager = (ViewPager) findViewById(R.id.xswj_viewpager);
		viewPager.setOffscreenPageLimit(3);
		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
		tabGroup.check(R.id.xsbtn_weidu);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Resources res = getResources();
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].getId() == checkedId) {
				viewPager.setCurrentItem(i);
				tabs[i].setTextColor(res.getColor(R.color.tv));
				if (!loaded[i]) {
					LoadingDialogHelper.showDialog(this);
					fragments.get(i).loadData();
					loaded[i] = true;
				}
			} else {
				tabs[i].setTextColor(res.getColor(R.color.ziti));
			}
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {
	}

	@Override
	public void onPageSelected(int i) {
		tabGroup.check(tabs[i].getId());
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
