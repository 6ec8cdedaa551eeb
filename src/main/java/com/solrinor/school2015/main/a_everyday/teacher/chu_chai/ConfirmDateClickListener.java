/*
 * Confirm-button listener for the date picker in ChuChaiBianJiActivity. It reads the picker's date
 * into the activity's start or stop fields, as chosen by pickTarget, and writes it as yyyy-MM-dd
 * text into the matching view.
 */
package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

/**
 * 描述：确定选择日期的监听器
 */
class ConfirmDateClickListener implements DialogInterface.OnClickListener {

	final ChuChaiBianJiActivity activity;

	ConfirmDateClickListener(ChuChaiBianJiActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(DialogInterface dialog, int which) {

		// The month is zero-based, so 1 is added before padding: month index 2 and day 5 become
		// "-03-05". A pickTarget other than 0 or 1 changes nothing.
		if (activity.pickTarget == 0) {// 此时确定开始时间的选择
			activity.pickedYear = activity.datePicker.getDatePicker().getYear();
			activity.pickedMonth = activity.datePicker.getDatePicker().getMonth();
			activity.pickedDay = activity.datePicker.getDatePicker().getDayOfMonth();

			String day = activity.pickedDay < 10 ? "0" + activity.pickedDay : (activity.pickedDay + "");

			activity.dateText = (activity.pickedMonth + 1) + "";
			if ((activity.pickedMonth + 1) < 10)
				activity.dateText = "0" + activity.dateText;
			activity.startDateView.setText(activity.pickedYear + "-" + activity.dateText + "-" + day);
		} else if (activity.pickTarget == 1) {// 此时确定结束时间的选择
			activity.stopYear = activity.datePicker.getDatePicker().getYear();
			activity.stopMonth = activity.datePicker.getDatePicker().getMonth();
			activity.stopDay = activity.datePicker.getDatePicker().getDayOfMonth();
			String day = activity.stopDay < 10 ? "0" + activity.stopDay : (activity.stopDay + "");

			activity.dateText = (activity.stopMonth + 1) + "";
			if ((activity.stopMonth + 1) < 10)
				activity.dateText = "0" + activity.dateText;
			activity.stopDateView.setText(activity.stopYear + "-" + activity.dateText + "-" + day);
		}
	}

}
