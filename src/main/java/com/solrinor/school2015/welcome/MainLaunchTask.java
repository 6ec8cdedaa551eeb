package com.solrinor.school2015.welcome;

class MainLaunchTask implements Runnable {
	final WelcomeActivity activity;

	MainLaunchTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 进入主界面
	 */
	@Override
	public void run() {
		activity.startActivity(activity.nextIntent);
		activity.finish();
	}
}
