/*
 * Handles a dialog button by calling the activity's quitGroup. It ignores the button index and
 * does not dismiss the dialog itself.
 */
package com.solrinor.school2015.main.myqunzu;

import android.content.DialogInterface;

class ConfirmDialogClickListener  implements android.content.DialogInterface.OnClickListener {


	final MyQunzuInfoActivity activity;

	ConfirmDialogClickListener(MyQunzuInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		activity.quitGroup();

	}
}
