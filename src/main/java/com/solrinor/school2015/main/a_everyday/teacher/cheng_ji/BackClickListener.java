/*
 * Closes the ResultsInquiry screen it was built with when the clicked view is tapped.
 */
package com.solrinor.school2015.main.a_everyday.teacher.cheng_ji;

import android.view.View;

class BackClickListener implements View.OnClickListener
	{
		final ResultsInquiry	activity;

		BackClickListener(ResultsInquiry activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.finish();
		}
	}
