/*
 * Dialog button callback that holds the info fragment but runs no code of its own when a button is
 * clicked.
 */
package com.solrinor.school2015.main.mainpage;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final MyInfoFragment fragment;

	CancelDialogListener(final MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
