/*
 * Dialog confirm handler that sets requestType to 1 before calling sendRequest on
 * ZuoYeDetailsActivity; unlike ResendClickListener, it does not touch the popup.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.content.DialogInterface;

/**
 * 对话框确认按钮点击事件监听器
 */
class ResendConfirmListener implements DialogInterface.OnClickListener {
	
	final ZuoYeDetailsActivity activity;
	
	ResendConfirmListener(ZuoYeDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestType = 1;
		activity.sendRequest();
	}
}
