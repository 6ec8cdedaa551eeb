package com.solrinor.school2015.main.a_everyday.fimaly.xiaozhitiao;

import android.os.Handler;

import com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi.FtpClient;

import java.io.File;

/**
 * FTP download of a teacher avatar for Jz_xiaozhitiaoActivity: the saved file's name and path
 * arrive there as message 200.
 */
public class FileDownloader extends FtpClient {

	public interface DownloadListener {
		void onDownloaded(String url, long progress, File file);
	}

	public void download(String url, String saveDir, String fileName,
			final DownloadListener listener) throws Exception {
		download(url, saveDir, fileName, new TransferCallback() {
			@Override
			public void onProgress(String msg, long progress, File result) {
				listener.onDownloaded(msg, progress, result);
			}
		});
	}

	@Override
	protected Handler getTargetHandler() {
		return Jz_xiaozhitiaoActivity.getHandler();
	}
}
