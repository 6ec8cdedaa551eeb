/*
 * Saves the tapped delete button's row position, held as its Integer tag, into the activity's
 * selectedIndex, then opens the confirmation dialog that acts on that row.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.view.View;

//记录所点条目的位置 然后弹出删除确认框
class DeleteClickListener2 implements View.OnClickListener {
	final kebiaoxinqingActivity.ScheduleAdapter adapter;
	DeleteClickListener2(kebiaoxinqingActivity.ScheduleAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.getActivity().selectedIndex=(Integer)v.getTag();
		adapter.getActivity().showDeleteDialog();
		
	}
}
