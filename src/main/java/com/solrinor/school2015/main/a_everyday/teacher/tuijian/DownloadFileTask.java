/*
 * Background job that downloads the file at currentUrl over FTP into /sdcard/hlxy/zlk/ under its
 * last path segment, reporting through DownloadFileCallback; currentUrl must be set before it
 * runs.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import com.solrinor.school2015.main.mainpage.FtpHelper;

class DownloadFileTask implements Runnable {
	final ItemDetailFragment owner;

	DownloadFileTask(ItemDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void run() {

		try {
			int t1 = owner.currentUrl.lastIndexOf("/");
			int t2 = owner.currentUrl.length();
			owner.fileName = owner.currentUrl.substring(t1 + 1, t2);
			FtpHelper ftp = new FtpHelper();
			String path = "/sdcard/hlxy/zlk/";
			// The whole currentUrl is the remote path, while fileName is only the local name.
			String fileName = owner.currentUrl;
			ftp.download(fileName, path, owner.fileName,
					new DownloadFileCallback(DownloadFileTask.this),
					9);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
