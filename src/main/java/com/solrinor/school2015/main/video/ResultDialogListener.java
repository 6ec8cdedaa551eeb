/*
 * Closes the question page when the level-passed dialog's button is pressed, reaching the activity
 * through the handler's activity field.
 */
package com.solrinor.school2015.main.video;

import android.content.DialogInterface;

class ResultDialogListener implements DialogInterface.OnClickListener {
	final Chengyuactivity.ResultHandler handler;

	ResultDialogListener(Chengyuactivity.ResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();

	}

}
