/*
 * Dialog button listener for js_kebiaoxinqingActivity whose onClick body is empty, so the click
 * starts no request and changes no state.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ke_biao;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final js_kebiaoxinqingActivity activity;

	CancelClickListener(js_kebiaoxinqingActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 结束对话框
	}
}
