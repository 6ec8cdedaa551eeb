package com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.FragmentListPagerAdapter;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

/**
 * 后的再舞主界面：page 0 is the rules (SlideshowFragment), page 1 the entries to browse and vote
 * on (VoteListFragment). Page 1 of the entries is requested here the first time that tab is
 * checked; the fragment itself pages on from 2. bt_baoming opens the sign-up (BaoMingActivity).
 */
public class HouDeMainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	ViewPager pager;
	RadioGroup tabGroup;
	Button backButton;

	/** 每一页的碎片集合 */
	ArrayList<Fragment> fragments;

	/** 浏览页是否还需要第一次加载 */
	boolean listFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hou_de_main);

		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		findViewById(R.id.bt_baoming).setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.ViewPager);
		tabGroup = (RadioGroup) findViewById(R.id.RadioGroup);

		fragments = new ArrayList<Fragment>();
		fragments.add(new SlideshowFragment(this, getSupportFragmentManager()));
		fragments.add(new VoteListFragment(this));

		pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		tabGroup.check(R.id.rb_guize);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_guize:
			pager.setCurrentItem(0);
			break;
		case R.id.rb_liulan:
			pager.setCurrentItem(1);
			if (listFirstLoad) {
				LoadingDialogHelper.showDialog(this);
				VoteRequests.getPageList(VoteListFragment.getHandler(), this, 1);
				listFirstLoad = false;
			}
			break;
		}
	}

	@Override
	public void onPageSelected(int page) {
		tabGroup.check(page == 0 ? R.id.rb_guize : R.id.rb_liulan);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_back) {
			finish();
		} else if (v.getId() == R.id.bt_baoming) {
			startActivity(new Intent(this, BaoMingActivity.class));
		}
	}
}
