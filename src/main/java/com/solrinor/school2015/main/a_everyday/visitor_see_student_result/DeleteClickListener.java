/*
 * Confirms a deletion by sending the id of the row at deletePosition, which onClick set from the
 * close button's tag before showing the dialog.
 */
package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import android.content.DialogInterface;

class DeleteClickListener implements DialogInterface.OnClickListener{
	final VisitorSeeStudentResultAcitvity activity;
	DeleteClickListener(VisitorSeeStudentResultAcitvity a){
		activity = a;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ExamRequests.requestDelete(VisitorSeeStudentResultAcitvity.resultHandler, activity,
						(String) activity.resultList.get(activity.deletePosition).get("id"));
	}
}
