/*
 * Shows a modal picker as soon as it is constructed and, on confirm, writes the chosen value as
 * text into the given TextView. The constructor inflates the layout, hides the time picker unless
 * time was requested, points both buttons at this object and shows the dialog. onClick then either
 * just dismisses, or formats the picked value, writes it and dismisses.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solrinor.school2015.R;

public class DateTimePickerDialog implements View.OnClickListener {
	Activity activity;
	TextView targetView;
	DatePicker datePicker;
	TimePicker timePicker;

	// 是否显示时间选择器
	boolean showTime = false;

	String year;
	String month;
	String day;
	String hour;
	String minute;

	Dialog dialog;
	View rootView;

	public DateTimePickerDialog(Activity a, TextView target, boolean time) {
		activity = a;
		targetView = target;
		showTime = time;
		initDialog();
	}

	private void initDialog() {
		rootView = activity.getLayoutInflater().inflate(
				R.layout.datetiempickdialog, null);
		datePicker = (DatePicker) rootView.findViewById(R.id.datePicker1);

		timePicker = (TimePicker) rootView.findViewById(R.id.timePicker1);
		timePicker.setIs24HourView(true);
		if (showTime) {
			timePicker.setVisibility(View.VISIBLE);
		} else {
			timePicker.setVisibility(View.GONE);
		}

		Button quxiao = (Button) rootView.findViewById(R.id.bt_quxiao);
		Button set = (Button) rootView.findViewById(R.id.bt_set);
		quxiao.setOnClickListener(this);
		set.setOnClickListener(this);

		dialog = new Dialog(activity, R.style.MyDialogStyle);
		dialog.setContentView(rootView);
		// Tapping outside closes the dialog like the cancel button does, leaving the target text
		// unchanged.
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_quxiao:
			dialog.dismiss();
			break;

		case R.id.bt_set:
			String date = "";

			year = datePicker.getYear() + "";
			// DatePicker months count from 0, hence the +1; a single-digit month or day gets a
			// leading zero, so month index 2 and day 5 become "03" and "05".
			month = (datePicker.getMonth() + 1) + "";
			day = datePicker.getDayOfMonth() + "";
			if (month.length() < 2)
				month = "0" + month;
			if (day.length() < 2)
				day = "0" + day;

			if (showTime) {
				hour = timePicker.getCurrentHour() + "";
				minute = timePicker.getCurrentMinute() + "";
				if (hour.length() < 2)
					hour = "0" + hour;
				if (minute.length() < 2)
					minute = "0" + minute;
				// Seconds are always ":00"; hour 9 and minute 5 give "09:05:00" after padding.
				date = year + "-" + month + "-" + day + " " + hour + ":"
						+ minute + ":00";
			} else {
				date = year + "-" + month + "-" + day;
			}

			targetView.setText(date);
			dialog.dismiss();
			break;
		}
	}

}
