/*
 * Dialog button handler that forwards every click to the activity's requestCancelPassword,
 * whichever button was pressed.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.content.DialogInterface;

class OnRetryClickListener implements DialogInterface.OnClickListener {
	final GongziMimaActivity activity;

	OnRetryClickListener(GongziMimaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestCancelPassword();
	}
}
