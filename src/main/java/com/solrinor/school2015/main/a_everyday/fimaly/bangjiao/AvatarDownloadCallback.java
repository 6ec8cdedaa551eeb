package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.os.Message;
import android.util.Log;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

/**
 * The download helper reports its state in the status argument, which is compared literally.
 */
class AvatarDownloadCallback implements FtpHelper.DownloadListener {
	final AvatarLoader loader;

	AvatarDownloadCallback(AvatarLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onStatus(String status, long progress, File file) {
		Log.d("JiaoDanXQActivity", status);
		if (status.equals("ftp文件下载成功")) {
			Log.d("JiaoDanXQActivity", "-----xiazai--successful");
			Message message = new Message();
			// Message 900 makes DetailHandler decode the downloaded file and set it as the
			// background of the loader's row.
			message.what = 900;
			message.obj = loader;
			loader.host.handler.sendMessage(message);
			System.out.println("-------------1-------------");
		} else if (status.equals("ftp文件正在下载")) {
			Log.d("JiaoDanXQActivity", "-----xiazai---" + progress + "%");
		}
	}
}
