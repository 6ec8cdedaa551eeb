/*
 * Background thread that downloads one url into a directory under a given file name through
 * FileDownloader, printing any exception instead of passing it on.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.xiaozhitiao;

public class DownloadThread extends Thread {

	private String url;
	private String saveDir;
	private String fileName;

	public DownloadThread(String url, String saveDir, String fileName) {
		this.url = url;
		this.saveDir = saveDir;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		FileDownloader load = new FileDownloader();
		try {
			load.download(url, saveDir, fileName, new DownloadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The thread was built without a Runnable, so Thread.run here does no further work.
		super.run();
	}

}
