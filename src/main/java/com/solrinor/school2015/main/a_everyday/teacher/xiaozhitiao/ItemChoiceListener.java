package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

import android.content.DialogInterface;

/**
 * Shows the part after the full-width colon of the chosen item in the activity.
 */
class ItemChoiceListener implements DialogInterface.OnClickListener {
	private final String[] items;
	final XiaozhitiaoActivity activity;

	ItemChoiceListener(XiaozhitiaoActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each item needs a full-width colon, or arr[1] throws; text after a second colon is
		// dropped.
		String[] arr = items[which].split("：");
		activity.xiaozhitiaoneirong.setText(arr[1]);
	}
}
