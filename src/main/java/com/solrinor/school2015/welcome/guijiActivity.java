/*
 * Hosts the three-page guide: OneFragment, SecondPageFragment and EntryFragment are built once in
 * initPager and served in list order by a FragmentPagerAdapter. A static FinishHandler is created
 * in onCreate before the pages exist and cleared in onDestroy. It lets EntryFragment close this
 * activity after EntryFragment starts MainActivity. The page-change callbacks are empty.
 */
package com.solrinor.school2015.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solrinor.school2015.R;

import java.util.ArrayList;

public class guijiActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * Static so that a page fragment can reach it through getHandler without holding the activity;
	 * any message it receives finishes the activity.
	 */
	static FinishHandler mainHandler;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public static Handler getHandler() {
		return mainHandler;
	}

	private void initPager() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.guiji_viewpager);
		viewPager.setOnPageChangeListener(this);
		FragmentManager fm = this.getSupportFragmentManager();
		OneFragment one = new OneFragment();

		SecondPageFragment sec = new SecondPageFragment();
		EntryFragment three = new EntryFragment();
		fragments.add(one);
		fragments.add(sec);
		fragments.add(three);
		viewPager.setAdapter(new GuijiPagerAdapter(fm));
	}

	class GuijiPagerAdapter extends FragmentPagerAdapter {

		public GuijiPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 2 map to the fragments in the order initPager added them.
			return fragments.get(position);
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainHandler = new FinishHandler();
		setContentView(R.layout.guiji);
		initPager();
	}

	@Override
	protected void onDestroy() {
		mainHandler = null;
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}
	class FinishHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// msg.what is read but not checked, so every message closes the activity.
			guijiActivity.this.finish();
		}

	}
}
