/*
 * Takes the row index from the clicked view's Integer tag and stores it as the activity's
 * selectedIndex, so the index is set before showDeleteDialog runs.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ke_biao;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
	final js_kebiaoxinqingActivity.MessageAdapter adapter;
	RemoveClickListener(js_kebiaoxinqingActivity.MessageAdapter messageAdapter) {
		this.adapter = messageAdapter;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.selectedIndex = (Integer) v.getTag();
		adapter.activity.showDeleteDialog();
	}
}
