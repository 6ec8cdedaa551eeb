/*
 * Finishes the LineChartActivity it was built with when the view it listens to is clicked.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.view.View;

class LineChartBackListener implements View.OnClickListener {
	final LineChartActivity activity;
	
	LineChartBackListener(LineChartActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
