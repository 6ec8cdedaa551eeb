/*
 * Click handler that only dismisses the dialog held by the given WeiShenHeActivity, so that dialog
 * must be set before any click arrives.
 */
package com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe;

import android.view.View;

/**
 * 关闭弹出框
 * 
 */
class CancelDialogClickListener implements View.OnClickListener {
	
	/** 指向父类实体的引用 */
	final WeiShenHeActivity activity;
	
	CancelDialogClickListener(WeiShenHeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.dialog.dismiss();
	}

}
