/*
 * Ends the verification lockout after its delay: the retry count returns to 4 both in
 * SharedPreferences and in memory, the error text is hidden and the pattern area is shown again.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.view.View;

 class YanzhengLockoutResetTask implements Runnable {
	final YanzhengPasswordListener listener;

	YanzhengLockoutResetTask(YanzhengPasswordListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		YanzhengMimaActivity.editor = listener.activity.prefs.edit();
		YanzhengMimaActivity.editor.putInt("number", 4);
		YanzhengMimaActivity.editor.commit();
		listener.activity.retryCount = 4;

		listener.activity.tipText.setVisibility(View.INVISIBLE);
		listener.activity.gestureContainer.setVisibility(View.VISIBLE);
	}
}
