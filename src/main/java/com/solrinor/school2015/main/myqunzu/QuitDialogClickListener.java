/*
 * Handles a dialog button by calling dissolveGroup on the held activity, whatever button index is
 * passed.
 */
package com.solrinor.school2015.main.myqunzu;

import android.content.DialogInterface;

class QuitDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final MyQunzuInfoActivity activity;

	QuitDialogClickListener(MyQunzuInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		activity.dissolveGroup();

	}

}
