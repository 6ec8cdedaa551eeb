/*
 * Requests the level list again when the dialog button is pressed, passing ChengyulistActivity's
 * listHandler and the stored activity.
 */
package com.solrinor.school2015.main.video;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
	final ChengyulistActivity listActivity;

	RetryDialogListener(ChengyulistActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		VideoApi.requestJxyzGkList(ChengyulistActivity.listHandler, listActivity);
	}

}
