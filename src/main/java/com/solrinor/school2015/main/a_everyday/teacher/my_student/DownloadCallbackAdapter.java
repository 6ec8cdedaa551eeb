/*
 * Receives download-complete callbacks for the AvatarDownloadTask it keeps a reference to; its
 * completion callback takes no action.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import java.io.File;

/**
 * 下载Listener 适配器
 */
 class DownloadCallbackAdapter implements FileDownloader.DownloadListener {
	
	final AvatarDownloadTask owner;
	
	DownloadCallbackAdapter(AvatarDownloadTask owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadComplete(String downloadUrl, long fileSize, File downloadFile) {
	}
	
}
