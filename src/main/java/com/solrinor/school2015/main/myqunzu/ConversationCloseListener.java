/*
 * Finishes the ConversationActivity it was built with when the view is tapped.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;

class ConversationCloseListener implements View.OnClickListener{
	final ConversationActivity activity;
	ConversationCloseListener(ConversationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
