/*
 * Receives FTP download status for DownloadRunnable and logs every status. On the success status
 * it posts a message with what 700 to the hub's static handler. On the in-progress status it also
 * logs the percentage.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.os.Message;
import android.util.Log;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

class DownloadCallback implements FtpHelper.DownloadListener {
	final DownloadRunnable owner;

	DownloadCallback(DownloadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onStatus(String stat, long downpro, File file) {
		Log.d("ZiLiaoKuFragment", stat);
		if (stat.equals("ftp文件下载成功")) {
			Log.d("ZiLiaoKuFragment", "-----xiazai--successful");
			Message msg = new Message();
			msg.what = 700;
			MaterialsMessageHub.handler.sendMessage(msg);
			System.out.println("-------------1-------------");

		} else if (stat.equals("ftp文件正在下载")) {
			Log.d("ZiLiaoKuFragment", "-----xiazai---" + downpro + "%");
		}
	}
}
