/*
 * View click handler that closes the owner's dialog and then refreshes the fragment; owner.dialog
 * must already exist or dismiss fails.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.view.View;

class DismissAndRefreshListener implements View.OnClickListener {
	final ItemDetailFragment owner;

	DismissAndRefreshListener(ItemDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {

		owner.dialog.dismiss();
		owner.refresh();

	}
}
