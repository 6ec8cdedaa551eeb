/*
 * Positive-button handler of a dialog: it stores the getWjbh of the item at the hub's current
 * position as selectedId, sets reloadFlag to 1, and calls loadFolder.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final MaterialsMessageHub owner;

	ConfirmDialogListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.selectedId = owner.items.get(owner.position).getWjbh().toString();
		owner.reloadFlag = 1;
		owner.loadFolder();
	}
}
