package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

/**
 * Runs the FTP download off the main thread. Any exception is printed and the thread ends.
 */
public class DownloadThread extends Thread {
	private String url;
	private String localDir;
	private String fileName;
	
	public DownloadThread(String url, String localDir, String fileName) {
		this.url = url;
		this.localDir = localDir;
		this.fileName = fileName;
	}
	
	@Override
	public void run() {
		FtpDownloader downloader = new FtpDownloader();
		try {
			downloader.download(url, localDir, fileName,
					new DownloadListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No Runnable was given to this thread, so this call adds no work.
		super.run();
	}
}
