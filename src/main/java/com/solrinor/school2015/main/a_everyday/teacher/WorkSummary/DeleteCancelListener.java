/*
 * Handles the cancel button of the delete-confirmation dialog by dismissing it, leaving
 * deletePosition and the list unchanged.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener
{
	final MySummaryFragment.SummaryAdapter adapter;
	
	DeleteCancelListener(MySummaryFragment.SummaryAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
