/*
 * Dialog button listener that, whichever button index arrives, asks the owning ItemDetailFragment
 * to reload its content through refresh().
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ItemDetailFragment owner;

	ConfirmClickListener(ItemDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		owner.refresh();
	}
}
