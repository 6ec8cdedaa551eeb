/*
 * Cancel handler of the kick-out dialog; it dismisses the dialog and leaves the member list as it
 * was.
 */
package com.solrinor.school2015.main.myqunzu;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DialogCancelListener implements OnClickListener {

	final KickOutClickListener parent;

	DialogCancelListener(KickOutClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
