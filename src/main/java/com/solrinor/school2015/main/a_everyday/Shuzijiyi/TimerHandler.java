package com.solrinor.school2015.main.a_everyday.Shuzijiyi;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
	final ShuzijiyimainActivity activity;

	TimerHandler(ShuzijiyimainActivity ShuzijiyimainActivity) {
		activity = ShuzijiyimainActivity;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case 1:
			if (!activity.paused) {
				activity.tick();
				activity.refreshTime();
			}
			// Reposts even when paused, until the activity finishes; paused only freezes the count.
			if (!activity.isFinishing()) {
				activity.timerHandler.sendEmptyMessageDelayed(1, 1000);
			}
			break;
		}
	}
}
