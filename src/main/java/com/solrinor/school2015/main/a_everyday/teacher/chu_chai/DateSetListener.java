/*
 * Date-set callback given to the picker in showDatePicker; it does nothing, since
 * ConfirmDateClickListener reads the chosen date from the picker.
 */
package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 描述：日期选择监听器
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final ChuChaiBianJiActivity activity;

	DateSetListener(ChuChaiBianJiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	}

}
