/*
 * Shows a dialog with a date picker and a 24-hour time picker, seeded from a "年月日 时:分" string or
 * from the current time, and keeps the dialog title matching the pickers. showDialog inflates the
 * layout, calls initPickers, opens the dialog, then calls onDateChanged once. Both picker
 * listeners lead to onDateChanged, which stores the zero-padded result in formattedTime.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.solrinor.school2015.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePicker implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private AlertDialog dialog;
	private TimePicker timePicker;
	private Activity activity;
	private String initialTime;
	String formattedTime;

	public DateTimePicker(Activity activity,String initialTime) {
		this.activity = activity;
		this.initialTime = initialTime;
	}

	/**
	 * Splits str at the first ("index") or last (any other par) occurrence of sign and returns the
	 * part before it ("front") or after it (any other pos); when sign is absent the result is "".
	 * Example: ("2015年3月9日 8:05","日","index","front") gives "2015年3月9".
	 */
	public static String substringAround(String str,String sign,String par,String pos){		
		int position = 0;
		if(par.equalsIgnoreCase("index")){
			position = str.indexOf(sign);
		} else{
			position = str.lastIndexOf(sign);
		}
		if(pos.equalsIgnoreCase("front")){
			if(position != -1){
				return str.substring(0, position);
			}
		} else {
			if(position != -1){
				return str.substring(position + 1, str.length());
			}
		}
		return "";
	}

	/**
	 * Cuts the string at 日, 年, 月 and ":" in turn: "2015年3月9日 8:05" gives year 2015, month 3, day
	 * 9, hour 8 and minute 5, with trim removing the space before the hour. A missing marker
	 * leaves an empty part, and Integer.valueOf then throws NumberFormatException.
	 */
	private Calendar parseDateTime(String dateTime){
		Calendar calendar = Calendar.getInstance();
		
		String temp = substringAround(dateTime,"日","index","front");
		String time = substringAround(dateTime,"日","index","back");
		String year = substringAround(temp,"年","index","front");
		temp = substringAround(temp,"年","index","back");
		String month = substringAround(temp,"月","index","front");
		temp = substringAround(temp,"月","index","back");
		String day = temp;
		String hour = substringAround(time,":","index","front");
		String minute = substringAround(time,":","index","back");
		
		// Calendar months count from zero, so 3 becomes 2; seconds keep the value from
		// getInstance.
		calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1
				, Integer.valueOf(day.trim()), Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));
		return calendar;
	}

	public AlertDialog showDialog(EditText editText){
		LinearLayout view = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker)view.findViewById(R.id.datepicker);
		timePicker = (TimePicker)view.findViewById(R.id.timepicker);
		initPickers(datePicker, timePicker);

		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		dialog = new AlertDialog.Builder(activity)
		.setTitle(initialTime)
		.setView(view)
		.setPositiveButton("设置", new SetTextFromSlotListener(this,editText))
		.setNegativeButton("取消", new SetUnsetListener(this,editText)).show();

		// onDateChanged writes the dialog title, so it can only run once dialog is assigned. This
		// call replaces the raw initialTime title with the formatted one, e.g. "2015年3月9日 8:5"
		// becomes "2015年03月09日 08:05".
		onDateChanged(null, 0, 0, 0);

		return dialog;
	}

	public void initPickers(DatePicker datePicker, TimePicker timePicker){//时间初始化
		Calendar calendar = Calendar.getInstance();

		// initialTime is filled in here when empty, and showDialog calls this before setTitle, so
		// the first title is never empty.
		if(initialTime == null || "".equals(initialTime)){
			// 没有初始化时间，显示当前时间
			initialTime = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + 
					calendar.get(Calendar.DATE) + "日 " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
		}else{
			calendar = parseDateTime(initialTime);
		}

		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

	}


	/**
	 * Its arguments are ignored and all values come from both pickers, which is why onTimeChanged
	 * and showDialog can pass null and zeros.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		formattedTime = format.format(calendar.getTime());
		dialog.setTitle(formattedTime);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

}
