package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

/**
 * Sets the retry counter, stored and in memory, back to 4.
 */
class PrefResetTask implements Runnable {
	final GongziMimaActivity activity;

	PrefResetTask(GongziMimaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		GongziMimaActivity.editor = activity.prefs.edit();
		GongziMimaActivity.editor.putInt("number", 4);
		GongziMimaActivity.editor.commit();
		activity.retryCount = 4;
	}
}
