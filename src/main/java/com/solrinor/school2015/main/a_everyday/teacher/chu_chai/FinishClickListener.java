/*
 * Closes the CCXQActivity it holds when the bound view is clicked.
 */
package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

import android.view.View;

/**
 * 描述：点击后关闭详情界面的监听器
 */
class FinishClickListener implements View.OnClickListener {

	final CCXQActivity activity;

	FinishClickListener(CCXQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
