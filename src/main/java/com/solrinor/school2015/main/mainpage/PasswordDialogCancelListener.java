/*
 * Dialog button callback holding the info fragment; its click method is empty, so pressing the
 * button runs no code here.
 */
package com.solrinor.school2015.main.mainpage;

import android.content.DialogInterface;

class PasswordDialogCancelListener implements DialogInterface.OnClickListener {
	final MyInfoFragment fragment;

	PasswordDialogCancelListener(final MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
	}
}
