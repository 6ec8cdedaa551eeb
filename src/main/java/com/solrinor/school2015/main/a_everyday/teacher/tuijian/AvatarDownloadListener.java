/*
 * Bridges FTP download status back to the comment list: every status text is logged, progress
 * updates log their percent, and the success text posts message 900 to
 * TuijianCommentFragment.commentHandler. The message carries the AvatarLoader, so the handler
 * knows which file and row to redraw.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.os.Message;
import android.util.Log;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

class AvatarDownloadListener implements FtpHelper.DownloadListener {
	
	final AvatarLoader loader;

	AvatarDownloadListener(AvatarLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void onStatus(String statusMessage, long percent, File downloadedFile) {
		Log.d("TuijianXQFragment", statusMessage);
		  if (statusMessage.equals("ftp文件下载成功")) {
		   Log.d("TuijianXQFragment", "-----xiazai--successful");
		   Message message = new Message();
		    message.what = 900;
		    message.obj = loader;
		    TuijianCommentFragment.commentHandler.sendMessage(message);
		    System.out.println("-------------1-------------");
		   
		
		  } else if (statusMessage.equals("ftp文件正在下载")) {
		   Log.d("TuijianXQFragment", "-----xiazai---" + percent + "%");
		  }

	}

}
