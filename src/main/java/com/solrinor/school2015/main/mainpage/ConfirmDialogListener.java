/*
 * Dialog button callback that keeps a reference to the info fragment; its click method has an
 * empty body and changes nothing.
 */
package com.solrinor.school2015.main.mainpage;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final MyInfoFragment fragment;

	ConfirmDialogListener(final MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
		
	}
}
