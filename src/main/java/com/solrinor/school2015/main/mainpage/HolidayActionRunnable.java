/*
 * Runnable wrapper that calls HolidayActivity.fetchImage on whatever thread runs it.
 */
package com.solrinor.school2015.main.mainpage;

class HolidayActionRunnable implements Runnable {
	final HolidayActivity holidayActivity;
	
	HolidayActionRunnable(HolidayActivity parent) {
		holidayActivity = parent;
	}
	
	@Override
	public void run() {
		holidayActivity.fetchImage();
	}
}
