/*
 * Closes the submit confirmation dialog without sending anything; the comma-ended id lists are
 * rebuilt on the next submit tap.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final FindTutorFragment fragment;


	CancelClickListener(FindTutorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
