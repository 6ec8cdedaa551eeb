package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

 /**
  * Sets the retry counter of YanzhengMimaActivity, stored and in memory, back to 4.
  */
 class YanzhengPrefResetTask implements Runnable {
	final YanzhengMimaActivity activity;

	YanzhengPrefResetTask(YanzhengMimaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		YanzhengMimaActivity.editor = activity.prefs.edit();
		YanzhengMimaActivity.editor.putInt("number", 4);
		YanzhengMimaActivity.editor.commit();
		activity.retryCount = 4;
	}
}
