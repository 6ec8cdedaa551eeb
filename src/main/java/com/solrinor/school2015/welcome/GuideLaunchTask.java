package com.solrinor.school2015.welcome;

class GuideLaunchTask implements Runnable {
	final WelcomeActivity activity;

	GuideLaunchTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 进入引导页
	 */
	@Override
	public void run() {
		activity.startActivity(activity.nextIntent);
		activity.finish();
	}
}
