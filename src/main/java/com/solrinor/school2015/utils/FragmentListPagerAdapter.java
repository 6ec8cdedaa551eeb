package com.solrinor.school2015.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面填充器：一页一个碎片，按列表中的次序
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
	final List<? extends Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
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
