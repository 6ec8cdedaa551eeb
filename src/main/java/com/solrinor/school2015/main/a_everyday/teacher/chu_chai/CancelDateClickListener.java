/*
 * Negative-button listener for the date picker opened by ChuChaiBianJiActivity; its onClick does
 * nothing, so both date fields and pickTarget keep their values.
 */
package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

/**
 * 描述：取消选择日期的监听器
 */
class CancelDateClickListener implements DialogInterface.OnClickListener {

	final ChuChaiBianJiActivity activity;

	CancelDateClickListener(ChuChaiBianJiActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(DialogInterface dialog, int which) {

	}

}
