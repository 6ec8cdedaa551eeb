/*
 * Click handler that finishes the ChangeInfoActivity it was built with, closing that screen.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
	final ChangeInfoActivity activity;

	FinishActivityListener(final ChangeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
