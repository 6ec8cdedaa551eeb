/*
 * Click handler that dismisses the fragment's signature dialog; the fragment must have created
 * that dialog before the click.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;

class DismissSecondDialogListener implements View.OnClickListener {
	final MyInfoFragment fragment;

	DismissSecondDialogListener(final MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		fragment.signatureDialog.dismiss();
	}
}
