/*
 * Receives FTP status reports for an avatar download and logs each one. When the status equals the
 * success text, it posts a message with code 900 to ItemDetailFragment's static handler, so the
 * avatar is updated on that handler's thread.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.os.Message;
import android.util.Log;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

class DownloadAvatarCallback implements FtpHelper.DownloadListener {
	final DownloadAvatarTask task;

	DownloadAvatarCallback(DownloadAvatarTask task) {
		this.task = task;
	}

	@Override
	public void onStatus(String status, long progress, File file) {
		Log.d("TuijianXQFragment", status);
		// Statuses are matched by exact text, so any other status, such as an error, is only
		// logged.
		if (status.equals("ftp文件下载成功")) {
			// 下载完成之后更新handler中的消息，
			Log.d("TuijianXQFragment", "-----xiazai--successful");

			// 根据消息内容，选择更新哪里的头像
			// 更新handler中的消息根据消息来更新头像
			Message msg = new Message();
			msg.what = 900;
			ItemDetailFragment.handler.sendMessage(msg);

			System.out.println("-------------1-------------");

		} else if (status.equals("ftp文件正在下载")) {
			Log.d("TuijianXQFragment", "-----xiazai---" + progress + "%");

		}
	
		
	}
}
