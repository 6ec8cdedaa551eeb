/*
 * Posts a code-100 message to the memory activity's handler on each run, handing every timer tick
 * over to the handler's thread.
 */
package com.solrinor.school2015.main.video.yizhi;

import android.os.Message;

import java.util.TimerTask;

// 每次执行时向主线程发送计时消息
class TickTask extends TimerTask {
	private final YiZhiJiYiActivity activity;

	TickTask(YiZhiJiYiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message m = new Message();
		m.what = 100;
		activity.handler.sendMessage(m);
	}
}
