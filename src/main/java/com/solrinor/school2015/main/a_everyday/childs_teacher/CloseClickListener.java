/*
 * Finishes the owning Layout2ListItemActivity when the view it is attached to is clicked, closing
 * that screen.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final Layout2ListItemActivity activity;

	CloseClickListener(Layout2ListItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
