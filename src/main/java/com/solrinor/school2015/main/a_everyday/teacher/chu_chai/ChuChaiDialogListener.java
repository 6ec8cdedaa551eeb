/*
 * Button listener for dialogs on ChuChaiMainActivity. Its onClick is empty, so a click does
 * nothing beyond the dialog's own handling.
 */
package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

import android.content.DialogInterface;

/**
 * 出差页面对话框的按钮监听器，点击后不做处理
 */
class ChuChaiDialogListener implements android.content.DialogInterface.OnClickListener {
	final ChuChaiMainActivity activity;
	ChuChaiDialogListener(ChuChaiMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
