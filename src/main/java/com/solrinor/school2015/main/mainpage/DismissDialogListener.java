/*
 * Click handler that dismisses the fragment's password dialog, which must already exist when the
 * click arrives.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final MyInfoFragment fragment;

	DismissDialogListener(final MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		fragment.passwordDialog.dismiss();
	}
}
