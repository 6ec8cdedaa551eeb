/*
 * Ties an FtpDownloader status callback to the DownloadThread that created it. onStatus receives
 * each status string with a long counter and the local file.
 */
package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

import java.io.File;

class DownloadListener implements FtpDownloader.FtpStatusCallback {
	final DownloadThread thread;

	DownloadListener(DownloadThread thread) {
		this.thread = thread;
	}

	@Override
	public void onStatus(String status, long current, File localFile) {
	}
}
