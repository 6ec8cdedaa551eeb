/*
 * Finishes the list-item activity it was given, so tapping back closes that screen.
 */
package com.solrinor.school2015.main.a_everyday.teacher.StudentManager;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final StudentManagerListItemAcitvity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	BackClickListener(StudentManagerListItemAcitvity activity) {
		this.activity = activity;
	}
}
