/*
 * Status callback that ignores every status; it keeps a DownloadThread reference that onStatus
 * never uses.
 */
package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

import java.io.File;

class NullStatusCallback implements FtpDownloader.FtpStatusCallback {
	final DownloadThread owner;

	NullStatusCallback(DownloadThread owner) {
		this.owner = owner;
	}

	@Override
	public void onStatus(String msg, long communicated, File file) {

	}
}
