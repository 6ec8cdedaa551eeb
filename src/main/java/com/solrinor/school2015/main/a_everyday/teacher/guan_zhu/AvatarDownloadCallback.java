/*
 * Receives FTP status updates for an avatar download. On the success status it posts message 900
 * to GuanzhuXqActivity's static handler, which decodes the new file into the head image; progress
 * statuses are only logged.
 */
package com.solrinor.school2015.main.a_everyday.teacher.guan_zhu;

import android.os.Message;
import android.util.Log;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

/**
 *@Description: 头像下载后的回调
 */

 class AvatarDownloadCallback implements FtpHelper.DownloadListener {
	 final AvatarLoader loader;

	AvatarDownloadCallback(AvatarLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onStatus(String status, long percent, File file) {
		Log.d("GuanzhuXqActivity", status);
		if (status.equals("ftp文件下载成功")) {
			Log.d("GuanzhuXqActivity", "-----xiazai--successful");
			// Posting through the handler moves the image update onto the thread that created it,
			// not whichever thread calls onStatus.
			Message msg = new Message();
			msg.what = 900;
			GuanzhuXqActivity.messageHandler.sendMessage(msg);
			System.out.println("-------------1-------------");

		} else if (status.equals("ftp文件正在下载")) {
			Log.d("GuanzhuXqActivity", "-----xiazai---" + percent + "%");
		}
	}
}
