package com.solrinor.school2015.main.a_everyday.students.my_teachers;

/**
 * Runs one avatar download per thread; errors are printed and dropped.
 */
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
		FtpClient client = new FtpClient();
		try {
			client.download(url, saveDir, fileName, new EmptyDownloadListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}

}
