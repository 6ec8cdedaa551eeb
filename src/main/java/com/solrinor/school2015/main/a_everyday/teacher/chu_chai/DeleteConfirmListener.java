/*
 * Positive-button listener for the delete dialog; it sends a delete request using the qjtbh of the
 * row at deletePosition, and replies go to the list's static handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

import android.content.DialogInterface;

/**
 * 描述：删除对话框确定按钮监听器
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final ChuChaiMainActivity activity;

	DeleteConfirmListener(ChuChaiMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChuChaiRequests.deleteLeaveRequest(ChuChaiMainActivity.handler, activity, activity.items.get(activity.deletePosition).getString("qjtbh"));
	}

}
