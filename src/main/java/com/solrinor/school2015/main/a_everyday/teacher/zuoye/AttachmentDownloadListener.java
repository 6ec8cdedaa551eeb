/*
 * Receives FtpHelper progress callbacks for the attachment download started by
 * AttachmentDownloadTask. On the success status it posts message 700 to ZuoYeDetailsActivity's
 * static handler; while downloading it only logs the percentage.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.os.Message;
import android.util.Log;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

/**
 * 监听附件下载状态
 */
class AttachmentDownloadListener implements FtpHelper.DownloadListener {
	
	final AttachmentDownloadTask task;
	
	AttachmentDownloadListener(AttachmentDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onStatus(String status, long progress, File file) {
		Log.d("ZuoYeDetailsActivity", status);
		// Status is matched by exact string equality, so any other status text, failures included,
		// is only logged by the line above.
		if (status.equals("ftp文件下载成功")) {
			Log.d("ZuoYeDetailsActivity", "-----xiazai--successful");
			Message msg = new Message();
			msg.what = 700;
			ZuoYeDetailsActivity.handler.sendMessage(msg);
			System.out.println("-------------1-------------");
		} else if(status.equals("ftp文件正在下载")){
			Log.d("ZuoYeDetailsActivity", "-----xiazai---" + progress + "%");
		}
	}
}
