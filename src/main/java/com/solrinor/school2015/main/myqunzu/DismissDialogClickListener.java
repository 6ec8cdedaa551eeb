/*
 * Handles a dialog button by dismissing that dialog. The stored activity and the button index play
 * no part in the click.
 */
package com.solrinor.school2015.main.myqunzu;

import android.content.DialogInterface;

class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final MyQunzuInfoActivity activity;

	DismissDialogClickListener(MyQunzuInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		arg0.dismiss();

	}

}
