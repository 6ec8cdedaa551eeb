/*
 * Closes the activity's shared dialog first, then calls the activity's submit, whichever view was
 * clicked.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.view.View;

class DialogActionListener implements View.OnClickListener {
	
	final TuijianActivity activity;
	
	DialogActionListener(TuijianActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.submit();
	}

}
