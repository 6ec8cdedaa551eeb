/*
 * Listener that DownloadThread hands to FileDownloader; it keeps the thread that made it and does
 * nothing when a download completes.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.xiaozhitiao;

import java.io.File;

class DownloadCallback implements FileDownloader.DownloadListener {

	final DownloadThread thread;

	DownloadCallback(DownloadThread thread) {
		this.thread = thread;
	}

	@Override
	public void onDownloaded(String url, long progress, File file) {
	}
}
