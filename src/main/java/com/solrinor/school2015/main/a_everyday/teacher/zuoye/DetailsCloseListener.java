/*
 * Click handler that closes ZuoYeDetailsActivity by calling finish on it.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.view.View;

/**
 * 作业详情页关闭按钮点击事件监听器
 */
class DetailsCloseListener implements View.OnClickListener {
	
	final ZuoYeDetailsActivity activity;
	
	DetailsCloseListener(ZuoYeDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
