/*
 * Click handler bound to one QR code dialog instance that closes that same dialog when its view is
 * clicked.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;

class DismissInnerDialogListener implements View.OnClickListener {
	final MyInfoFragment.QrCodeDialog dialog;

	DismissInnerDialogListener(final MyInfoFragment.QrCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();
	}
}
