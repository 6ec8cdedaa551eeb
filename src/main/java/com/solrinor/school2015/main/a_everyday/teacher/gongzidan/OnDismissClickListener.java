/*
 * Dialog button handler whose only action is dismissing the dialog that was clicked.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.content.DialogInterface;

class OnDismissClickListener implements DialogInterface.OnClickListener {
	final GongziMimaActivity activity;

	OnDismissClickListener(GongziMimaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
