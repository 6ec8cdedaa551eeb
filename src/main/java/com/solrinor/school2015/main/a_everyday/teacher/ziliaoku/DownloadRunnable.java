/*
 * Runnable that downloads the hub's remotePath over FTP into /sdcard/hlxy/zlk/ under the hub's
 * fileName, with a DownloadCallback for status. It reads both fields when run starts, so they must
 * be set before then.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.main.mainpage.FtpHelper;

class DownloadRunnable implements Runnable {
	final MaterialsMessageHub owner;

	DownloadRunnable(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			System.out.println(" ---------" + owner.remotePath + "-----------");
			new FtpHelper().download(owner.remotePath, "/sdcard/hlxy/zlk/",
					owner.fileName, new DownloadCallback(this), 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
