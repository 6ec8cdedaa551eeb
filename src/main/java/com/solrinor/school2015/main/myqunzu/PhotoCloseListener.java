/*
 * Finishes the PhotoActivity it was built with when the view is tapped.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;
import android.view.View.OnClickListener;

class PhotoCloseListener implements OnClickListener{

	final PhotoActivity activity;

	PhotoCloseListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
