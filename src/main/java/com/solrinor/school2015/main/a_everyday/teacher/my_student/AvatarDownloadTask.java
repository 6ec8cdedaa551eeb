package com.solrinor.school2015.main.a_everyday.teacher.my_student;

/**
 * Downloads one avatar on its own thread; any exception is only printed, and that row keeps the
 * default avatar.
 */
class AvatarDownloadTask extends Thread {

	private String remotePath;
	private String localDir;
	private String name;

	AvatarDownloadTask(String remotePath, String localDir, String name) {
		this.remotePath = remotePath;
		this.localDir = localDir;
		this.name = name;
	}

	@Override
	public void run() {
		try {
			new FileDownloader().download(remotePath, localDir, name, new DownloadCallbackAdapter(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
