/*
 * Dialog button handler that dismisses the hub's dialog, sets reloadFlag to 1, then calls
 * loadFolder.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;

class ResetDialogListener implements View.OnClickListener {
	final MaterialsMessageHub owner;

	ResetDialogListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		owner.reloadFlag = 1;
		owner.loadFolder();
	}
}
