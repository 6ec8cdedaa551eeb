/*
 * Finishes the QunzuHyList activity it was built with when the view is tapped.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;
import android.view.View.OnClickListener;

class QunzuHyListCloseListener implements OnClickListener{
	final QunzuHyList activity;

	QunzuHyListCloseListener(QunzuHyList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
