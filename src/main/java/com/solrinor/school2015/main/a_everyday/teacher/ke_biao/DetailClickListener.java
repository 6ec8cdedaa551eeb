/*
 * Row button listener for the MessageAdapter of js_kebiaoxinqingActivity: it reads the row index
 * from the clicked view's tag, stores it as the activity's selectedIndex, logs it and then calls
 * cancelShare.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ke_biao;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
	final js_kebiaoxinqingActivity.MessageAdapter adapter;
	DetailClickListener(js_kebiaoxinqingActivity.MessageAdapter messageAdapter) {
		this.adapter = messageAdapter;
	}
	@Override
	public void onClick(View v) {
		// The tag must hold an Integer; a null tag fails on unboxing.
		adapter.activity.selectedIndex = (Integer) v.getTag();
		System.out.println("=================================================================================="+adapter.activity.selectedIndex);
		adapter.activity.cancelShare();
	}
}
