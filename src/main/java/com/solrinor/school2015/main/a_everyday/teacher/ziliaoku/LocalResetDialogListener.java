/*
 * Dialog button on the details hub that dismisses the dialog, sets reloadFlag to 1, and then calls
 * reloadDetails.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;

class LocalResetDialogListener implements View.OnClickListener {
	final MaterialsDetailsMessageHub owner;

	LocalResetDialogListener(MaterialsDetailsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		owner.reloadFlag = 1;
		owner.reloadDetails();
	}
}
