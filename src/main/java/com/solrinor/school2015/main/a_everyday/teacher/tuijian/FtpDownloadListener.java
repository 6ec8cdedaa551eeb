/*
 * Relays FTP download status to TuijianActivity.handler: each status is logged, progress logs its
 * percent, and the success text posts a bare message 900 with no payload.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.os.Message;
import android.util.Log;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

class FtpDownloadListener implements FtpHelper.DownloadListener {
	
	final AvatarLoadRunnable downloader;

	FtpDownloadListener(AvatarLoadRunnable downloader) {
		super();
		this.downloader = downloader;
	}

	@Override
	public void onStatus(String statusMessage, long percent, File downloadedFile) {
		Log.d("TuijianActivity", statusMessage);
		  if (statusMessage.equals("ftp文件下载成功")) {
		   Log.d("TuijianActivity", "-----xiazai--successful");
		   Message message = new Message();
		    message.what = 900;
		    TuijianActivity.handler.sendMessage(message);
		    System.out.println("-------------1-------------");
		   
		
		  } else if (statusMessage.equals("ftp文件正在下载")) {
		   Log.d("TuijianActivity", "-----xiazai---" + percent + "%");
		  }

	}

}
