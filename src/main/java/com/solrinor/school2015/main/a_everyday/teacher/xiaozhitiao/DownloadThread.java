/*
 * Runs one FTP download on its own thread. run builds an FtpDownloader around the given Handler
 * and downloads url into localDir as fileName, passing a DownloadListener bound to this thread.
 */
package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

import android.os.Handler;

public class DownloadThread extends Thread {
	private String url;
	private String localDir;
	private String fileName;
	private Handler handler;
	
	public DownloadThread(String url, String localDir, String fileName, Handler handler) {
		this.url = url;
		this.localDir = localDir;
		this.fileName = fileName;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		FtpDownloader downloader = new FtpDownloader(handler);
		try {
			downloader.download(url, localDir, fileName,
					new DownloadListener(this));
		} catch (Exception e) {
			// Any exception from the download is only printed, and the thread then ends normally.
			e.printStackTrace();
		}
		super.run();
	}
}
