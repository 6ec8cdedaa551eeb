/*
 * Negative-button handler of the delete confirmation dialog; its click does nothing, so the dialog
 * closes and the comment stays.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final Jz_kebiaoxinqingActivity activity;
	
	CancelDeleteListener(Jz_kebiaoxinqingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
