/*
 * Handles messages for the memory screen on the main thread. Code 100 from TickTask advances the
 * clock display by one second. Codes 200 and 300 are ignored. Codes 2000 and 3000 show a
 * no-response or no-network toast, and any other code is dropped.
 */
package com.solrinor.school2015.main.video.yizhi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;

// 处理子线程发过来的消息
class TimeHandler extends Handler {
	private final YiZhiJiYiActivity activity;

	TimeHandler(YiZhiJiYiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 计数器修改
		case 100: {
			activity.updateTimerDisplay();
			break;
		}
		case 200: {
			break;
		}
		case 300: {
			break;
		}
		// 服务器无响应
		case 2000: {
			Toast.makeText(activity, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
			break;
		}
		// 无网络情况下
		case 3000: {
			Toast.makeText(activity, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
			break;
		}
		}
	}
}
