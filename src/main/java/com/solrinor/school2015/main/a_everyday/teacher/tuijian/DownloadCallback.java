/*
 * Receives status updates for the FTP download started by DownloadRunnable and logs each one. On
 * the exact success text it posts message code 700 to the activity's static handler for the UI
 * side.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.os.Message;
import android.util.Log;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

class DownloadCallback implements FtpHelper.DownloadListener{

	final DownloadRunnable downloadTask;
	
	DownloadCallback(DownloadRunnable downloadTask)
	{
		this.downloadTask = downloadTask;
	}
	@Override
	public void onStatus(String status, long progress, File file) {
		Log.d("TuijianActivity", status);
		// Only exact matches of the status text act.
		if (status.equals("ftp文件下载成功"))
		{
			Log.d("TuijianActivity", "-----xiazai--successful");
			Message mesage=new Message();
			mesage.what=700;
			TuijianActivity.handler.sendMessage(mesage);
			System.out.println("-------------1-------------");
		}
		else if (status.equals("ftp文件正在下载"))
		{
			// Progress is logged as a percent; any other status text is only logged by the first
			// line.
			Log.d("TuijianActivity", "-----xiazai---"+progress+"%");
		}
	}

}
