/*
 * Finishes the ResultAnalyzeMainActivity it was built with on any click of the view it is attached
 * to.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.view.View;

class ResultAnalyzeBackListener implements View.OnClickListener {
	final ResultAnalyzeMainActivity activity;
	
	ResultAnalyzeBackListener(ResultAnalyzeMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
