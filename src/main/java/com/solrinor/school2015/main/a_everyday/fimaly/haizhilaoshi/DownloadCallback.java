/*
 * Discards FtpClient progress reports for a DownloadThread; finished avatars reach the screen
 * through message 200 instead.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import java.io.File;

/**
 * 下载回调
 *
 */
class DownloadCallback implements FtpClient.TransferCallback {
	
	final DownloadThread thread;
	
	DownloadCallback(DownloadThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void onProgress(String msg, long p, File file) {
	}
}
