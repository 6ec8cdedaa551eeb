/*
 * Click listener that ends the CommitDetailsActivity it was given by calling finish() when its
 * view is clicked.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.view.View;

class CommitDetailsBackListener implements View.OnClickListener
{
	final CommitDetailsActivity activity;

	CommitDetailsBackListener(CommitDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
