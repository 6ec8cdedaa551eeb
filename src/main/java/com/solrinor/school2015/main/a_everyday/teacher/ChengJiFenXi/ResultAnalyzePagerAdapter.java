/*
 * Serves ResultAnalyzeMainActivity's fragments list as pager pages and reads that list on every
 * call. While the list is null the pager sees zero pages and getItem returns null.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

class ResultAnalyzePagerAdapter extends FragmentPagerAdapter {
	final ResultAnalyzeMainActivity activity;
	
	ResultAnalyzePagerAdapter(ResultAnalyzeMainActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (activity.fragments != null) {
			count = activity.fragments.size();
		}
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;
		if (activity.fragments != null) {
			f = activity.fragments.get(position);
		}
		return f;
	}
}
