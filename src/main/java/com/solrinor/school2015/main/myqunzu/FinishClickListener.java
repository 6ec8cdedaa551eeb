/*
 * Closes the given AddFriendsToQzActivity when any view with this listener is clicked.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final AddFriendsToQzActivity activity;

	FinishClickListener(AddFriendsToQzActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View view) {

		activity.finish();

	}

}
