package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final FindTutorFragment outer;

	ConfirmClickListener(FindTutorFragment any) {
		outer = any;
	}

	/**
	 * Drops the trailing comma, so "1,3," becomes "1,3". Both strings are non-empty because submit
	 * validation rejects empty ones before this dialog opens.
	 */
	@Override
	public void onClick(DialogInterface arg0, int which) {
		
		// 去掉末尾的逗号
		outer.stageIds = outer.stageIds.substring(0, outer.stageIds.length() - 1);
		outer.courseIds = outer.courseIds.substring(0, outer.courseIds.length() - 1);

		outer.submitTutorRequest();
	}
}
