/*
 * Background loop that sends HolidayActivity's handler a message with what 200 about every 30 ms
 * until the activity's isDestroyed flag is set.
 */
package com.solrinor.school2015.main.mainpage;

import android.os.Message;

// Holiday每30毫秒发送一次消息
class HolidayPollRunnable implements Runnable {
	final HolidayActivity holidayActivity;

	HolidayPollRunnable(HolidayActivity parent) {
		holidayActivity = parent;
	}
	
	@Override
	public void run() {
		// Because this is a do-while, one message is sent even if the flag is already set, and the
		// flag is checked only after each send.
		do {
			try {
				Thread.sleep(30L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message m1 = new Message();
			m1.what = 200;
			holidayActivity.handler.sendMessage(m1);
			
		} while (!holidayActivity.isDestroyed);
	}
}
