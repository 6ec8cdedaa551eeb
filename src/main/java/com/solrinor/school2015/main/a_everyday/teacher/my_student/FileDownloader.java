package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import android.os.Handler;

import com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi.FtpClient;

import java.io.File;

/**
 * FTP download of a student's or parent's avatar for StudentListFragment: the saved file's name and
 * path arrive there as message 200.
 */
class FileDownloader extends FtpClient {

	interface DownloadListener {
		void onDownloadComplete(String url, long progress, File file);
	}

	void download(String url, String saveDir, String fileName,
			final DownloadListener listener) throws Exception {
		download(url, saveDir, fileName, new TransferCallback() {
			@Override
			public void onProgress(String msg, long progress, File result) {
				listener.onDownloadComplete(msg, progress, result);
			}
		});
	}

	@Override
	protected Handler getTargetHandler() {
		return StudentListFragment.getSharedHandler();
	}
}
