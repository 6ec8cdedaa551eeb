/*
 * Negative-button handler for QingJiaActivity's delete confirmation; it does nothing, so tapping
 * it only closes the AlertDialog, which dismisses itself.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import android.content.DialogInterface;

class CancelListener implements android.content.DialogInterface.OnClickListener {

	final QingJiaActivity activity;
	CancelListener(QingJiaActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
