package com.solrinor.school2015.utils;

import android.content.Context;

import java.util.Calendar;

/**
 * 屏幕尺寸。getDayOfYear() 是今天在一年中的第几天，换一天就变，不用 context。
 */
public class ScreenMetrics {
	Context context;

	public ScreenMetrics(Context context) {
		this.context = context;
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public int getDayOfYear() {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}
}
