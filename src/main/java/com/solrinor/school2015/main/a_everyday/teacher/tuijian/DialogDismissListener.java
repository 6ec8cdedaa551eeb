/*
 * Dialog button handler that only dismisses the dialog passed in, whichever button was pressed,
 * without calling back into the activity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final TuijianActivity activity;
	DialogDismissListener (TuijianActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}

}
