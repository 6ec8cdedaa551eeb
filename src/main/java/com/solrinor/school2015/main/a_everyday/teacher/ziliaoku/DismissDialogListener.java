/*
 * Dialog button handler that only dismisses the dialog; onClick never reads the stored hub.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MaterialsMessageHub owner;

	DismissDialogListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
