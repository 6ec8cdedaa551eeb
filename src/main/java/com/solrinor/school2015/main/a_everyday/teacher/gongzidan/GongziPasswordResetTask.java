/*
 * Ends the lockout started by GongziPasswordListener: the stored and in-memory retry counts go
 * back to 4, the tip text returns to its prompt and the pattern area is shown again.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.view.View;

class GongziPasswordResetTask implements Runnable {
	final GongziPasswordListener listener;

	GongziPasswordResetTask(GongziPasswordListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		GongziMimaActivity.editor = listener.activity.prefs.edit();
		GongziMimaActivity.editor.putInt("number", 4);
		GongziMimaActivity.editor.commit();
		listener.activity.retryCount = 4;
		listener.activity.tipText.setText("绘制解锁图案");
		listener.activity.gestureContainer.setVisibility(View.VISIBLE);
	}
}
