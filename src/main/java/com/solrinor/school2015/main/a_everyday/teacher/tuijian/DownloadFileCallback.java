/*
 * Receives FTP status reports for a material file and logs each one. When the status equals the
 * success text, it posts a message with code 700 to ItemDetailFragment's static handler so the
 * fragment can react on that handler's thread.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.os.Message;
import android.util.Log;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

class DownloadFileCallback implements FtpHelper.DownloadListener {
	final DownloadFileTask task;

	DownloadFileCallback(DownloadFileTask task) {
		this.task = task;
	}

	@Override
	public void onStatus(String status, long progress, File file) {
		Log.d("TuijianXQFragment", status);
		// Only an exact match counts as done; other statuses, including failures, are just logged.
		if (status.equals("ftp文件下载成功")) {
			// 下载完成之后通过handler发送消息
			Log.d("TuijianXQFragment", "-----xiazai--successful");

			Message msg = new Message();
			msg.what = 700;
			ItemDetailFragment.handler.sendMessage(msg);

			System.out.println("-------------1-------------");

		} else if (status.equals("ftp文件正在下载")) {
			Log.d("TuijianXQFragment", "-----xiazai---" + progress + "%");

		}

	}
}
