/*
 * Dismisses whichever province or city dialog showRegionDialog last stored in the fragment's
 * regionDialog.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.view.View;

class DialogBackClickListener implements  View.OnClickListener {
	final FindTutorFragment fragment;
	 
	DialogBackClickListener(FindTutorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.regionDialog.dismiss();
	}
}
