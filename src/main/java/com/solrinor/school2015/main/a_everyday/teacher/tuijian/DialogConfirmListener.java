/*
 * Dialog button handler that calls the activity's submit whichever button was pressed, leaving the
 * dialog itself open to its own handling.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	
	final TuijianActivity activity;
	
	DialogConfirmListener (TuijianActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submit();
		
	}

}
