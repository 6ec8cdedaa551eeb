/*
 * Confirm handler that sends a delete request for the row at the activity's positionTag, using
 * that row's "qjtbh" value, with the reply going to the activity's static handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import android.content.DialogInterface;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	final QingJiaActivity activity;
	DeleteConfirmListener(QingJiaActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		QingJiaRequest.deleteQingJia(QingJiaActivity.handler, activity,
				activity.listItems.get(activity.positionTag).getString("qjtbh"));
	}
}
