/*
 * Cancel button of the draft delete dialog built by DraftDeleteClickListener; it only dismisses
 * the dialog, leaving drafts and selectedPosition unchanged.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	
	final DraftDeleteClickListener buttonListener;
	
	DeleteCancelListener(DraftDeleteClickListener buttonListener){
		this.buttonListener = buttonListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
