package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.view.View;

/**
 * Ends the 60-second lockout: restores the counter to 4 and restarts pattern entry from the first
 * drawing.
 */
class GongziPatternResetTask implements Runnable {
	final GongziPatternListener listener;

	GongziPatternResetTask(GongziPatternListener listener) {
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
		// path is cleared and active set, so the next drawing is stored rather than
		// compared.
		listener.activity.path = null;
		listener.activity.active = true;
		listener.activity.showPath(listener.activity.path);
	}
}
