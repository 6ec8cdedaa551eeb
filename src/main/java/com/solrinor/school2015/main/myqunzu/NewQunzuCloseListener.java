/*
 * Finishes the NewQunzuActivity it was built with when the view is tapped, leaving the form's
 * static fields set.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;
import android.view.View.OnClickListener;

class NewQunzuCloseListener implements OnClickListener {

	final NewQunzuActivity activity;

	NewQunzuCloseListener(NewQunzuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

}
