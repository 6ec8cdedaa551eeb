/*
 * Dialog button listener that only closes the dialog passed to onClick; the fragment reference is
 * kept, and the fragment itself is left as it is.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final ItemDetailFragment owner;

	DismissDialogListener(ItemDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
