/*
 * Page listener that rewrites the activity's indicator as the selected position plus one over the
 * adapter count; scroll callbacks do nothing.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.support.v4.view.ViewPager;

import com.solrinor.school2015.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	final ImagePagerActivity activity;

	IndicatorPageListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// 不想处理
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// 不想处理
	}

	@Override
	public void onPageSelected(int position) {
		// 显示当前页码/总页码到指示器上
		CharSequence text = activity.getString(R.string.viewpager_indicator,
				position + 1, activity.pager.getAdapter().getCount());
		activity.indicator.setText(text);
	}
}
