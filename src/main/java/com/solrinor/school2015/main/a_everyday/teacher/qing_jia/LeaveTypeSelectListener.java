/*
 * Handles a pick in the leave-type dialog: closes it, stores the position and shows
 * leaveTypes[position], so rows must follow leaveTypes order.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import android.view.View;
import android.widget.AdapterView;

class LeaveTypeSelectListener implements AdapterView.OnItemClickListener {

	final BianJiActivity activity;
	LeaveTypeSelectListener(BianJiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.leaveTypeDialog.dismiss();
		activity.selectedTypeIndex = position;
		activity.leaveTypeView.setText(activity.leaveTypes[position]);
		// Both dates are cleared, so they must be picked again after each type change.
		activity.startDateView.setHint("请选择开始日期");
		activity.startDateView.setText("");
		activity.endDateView.setHint("请选择截至日期");
		activity.endDateView.setText("");		
	}

}
