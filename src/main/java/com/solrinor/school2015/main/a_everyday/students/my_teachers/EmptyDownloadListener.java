/*
 * A download listener that ignores every status update and only holds the DownloadThread passed to
 * its constructor.
 */
package com.solrinor.school2015.main.a_everyday.students.my_teachers;

import java.io.File;

class EmptyDownloadListener implements FtpClient.FtpDownloadListener {
	final DownloadThread downloadThread;

	EmptyDownloadListener(DownloadThread downloadThread) {
		this.downloadThread = downloadThread;
	}

	@Override
	public void onStatus(String description, long percent, File downloadFile) {
		// empty
	}
}
