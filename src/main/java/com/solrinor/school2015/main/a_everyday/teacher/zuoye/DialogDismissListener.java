/*
 * Dialog button handler for ZuoYeDetailsActivity that just dismisses the dialog it belongs to,
 * sending no request and changing no state.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.content.DialogInterface;

/**
 * 对话框关闭按钮点击事件监听器
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final ZuoYeDetailsActivity activity;
	
	DialogDismissListener(ZuoYeDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
