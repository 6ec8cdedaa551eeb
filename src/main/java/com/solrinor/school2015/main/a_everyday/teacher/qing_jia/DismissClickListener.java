/*
 * Click handler that closes the leave-type dialog held by its BianJiActivity, without changing any
 * selection.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final BianJiActivity activity;
	DismissClickListener(BianJiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.leaveTypeDialog.dismiss();
	}

}
