/*
 * Handles the confirm button of the submit dialog: it trims the trailing comma from both id lists,
 * then sends the request.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final FindTutorFragment fragment;

	ConfirmClickListener(FindTutorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		
		// 去掉末尾的逗号
		fragment.stageIds = fragment.stageIds.substring(0, fragment.stageIds.length() - 1);
		// Both lists are non-empty whenever this dialog appears, so each loses exactly its final
		// comma: "1,3," becomes "1,3".
		fragment.courseIds = fragment.courseIds.substring(0, fragment.courseIds.length() - 1);

		fragment.submitTutorRequest();
	}
}
