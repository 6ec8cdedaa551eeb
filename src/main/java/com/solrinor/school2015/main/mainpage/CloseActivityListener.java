/*
 * Click handler for the share screen's cancel button that closes the share activity by finishing
 * it.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
	final Share_Activity activity;

	CloseActivityListener(final Share_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
