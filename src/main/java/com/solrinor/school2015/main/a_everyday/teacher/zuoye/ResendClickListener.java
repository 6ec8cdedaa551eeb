/*
 * Popup button handler that dismisses the activity's popupWindow, sets requestType to 1, and only
 * then calls sendRequest, so the request goes out with that type.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.view.View;

/**
 * 关闭弹窗并发送请求的点击事件侦听器
 */
class ResendClickListener implements View.OnClickListener {
	
	final ZuoYeDetailsActivity activity;
	
	ResendClickListener(ZuoYeDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.requestType = 1;
		activity.sendRequest();
	}
}
