/*
 * Click handler that closes the QJXQActivity it was created for by calling finish().
 */
package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final QJXQActivity activity;
	
	FinishClickListener(QJXQActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
 
}
