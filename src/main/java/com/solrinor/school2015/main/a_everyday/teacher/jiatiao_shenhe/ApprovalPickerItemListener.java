/*
 * Handles a row picked in the activity's list dialog. The activity's chuchaiDialogType decides
 * whether the row is a month or a type, and the choice is written back into the activity's fields
 * and views. The dialog is then dismissed.
 */
package com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

/**
 * 出差筛选条件 选择月份、类型监听
 * 
 */
class ApprovalPickerItemListener implements AdapterView.OnItemClickListener {
	/** 指向父类实体的引用 */
	final WeiShenHeActivity activity;

	ApprovalPickerItemListener(WeiShenHeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.chuchaiDialogType == 1) { // 选择月份
			String month;
			// The position is zero-based, so row 0 becomes "01" and row 11 becomes "12". The
			// current calendar year and a dash are put in front.
			if ((position + 1) < 10) { // 个位数，则将其前面补零
				month = "0" + (position + 1);
			} else {
				month = "" + (position + 1);
			}

			activity.chuchaiSelectedMonth = position;
			activity.chuchaiMonthView.setText(Calendar.getInstance().get(Calendar.YEAR) + "-" + month);

		} else if (activity.chuchaiDialogType == 2) { // 类型
			activity.chuchaiSelectedType = position;
			// The position indexes the activity's options array, so the list must not have more
			// rows than options has entries.
			activity.chuchaiTypeView.setText(activity.options[position]);
		}
		activity.dialog.dismiss();
	}

}
