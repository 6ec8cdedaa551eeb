/*
 * Closes the activity's dialog when the attached view is clicked.
 */
package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import android.view.View;

class DismissDialogListener implements View.OnClickListener{
	final AddResultActivit activity;
	DismissDialogListener(AddResultActivit a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
	
}
