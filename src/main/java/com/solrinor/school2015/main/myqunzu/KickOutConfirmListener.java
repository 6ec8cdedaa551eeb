/*
 * Confirm handler of the kick-out dialog: stores the chosen member's user id in
 * QunzuHyList.userId, then calls quitGroup.
 */
package com.solrinor.school2015.main.myqunzu;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class KickOutConfirmListener implements OnClickListener{

	final KickOutClickListener parent;
	private final int position;
	KickOutConfirmListener(KickOutClickListener parent, int pos) {
		this.parent = parent;
		this.position = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// members is read when confirm is pressed, so the saved position indexes the list as it is
		// then.
		this.parent.adapterHolder.activity.userId = this.parent.adapterHolder.activity.members.get(this.position).getUserId();
		this.parent.adapterHolder.activity.quitGroup();
	}

}
