/*
 * Applies a row picked in the activity's list dialog to the filter. When dialogType is 1 the row
 * is a month, shown as year-month in yueView. When it is 2 the row indexes options and is shown in
 * leixingView. Any other type only dismisses the dialog.
 */
package com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

/**
 * 筛选条件 选择月份监听
 * 
 */
class FilterPickerItemListener implements AdapterView.OnItemClickListener {

	/** 指向父类实体的引用 */
	final WeiShenHeActivity activity;

	FilterPickerItemListener(WeiShenHeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (activity.dialogType == 1) { // 选择月份
			String month;
			// For example, row 8 gives "09" and row 9 gives "10".
			if ((position + 1) < 10) { // 个位数，则将其前面补零
				month = "0" + (position + 1);
			} else {
				month = "" + (position + 1);
			}
			activity.selectedMonth = position;
			activity.yueView.setText(Calendar.getInstance().get(Calendar.YEAR)
					+ "-" + month);

		} else if (activity.dialogType == 2) { // 请假类型
			activity.selectedType = position;
			activity.leixingView.setText(activity.options[position]);
		}
		activity.dialog.dismiss();
	}

}
