/*
 * Negative button of the delete dialog: it does nothing, so clicking it only closes the dialog.
 */
package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final VisitorSeeStudentResultAcitvity activity;
	CancelClickListener(VisitorSeeStudentResultAcitvity a){
		activity = a;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}
}
