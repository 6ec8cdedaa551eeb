/*
 * Click handler that finishes the owning Main_erweimaActivity, closing that screen.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;

// 关闭二维码图
class ErweimaCloseListener implements View.OnClickListener {
	final Main_erweimaActivity erweimaActivity;
	
	ErweimaCloseListener(Main_erweimaActivity parent) {
		erweimaActivity = parent;
	}
	
	@Override
	public void onClick(View view) {
		erweimaActivity.finish();
	}
}
