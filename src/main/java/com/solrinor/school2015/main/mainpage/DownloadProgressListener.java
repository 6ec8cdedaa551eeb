/*
 * Receives status callbacks from an FTP avatar download and, on success, posts message code 900 to
 * the info fragment's static handler; progress is only logged.
 */
package com.solrinor.school2015.main.mainpage;

import android.os.Message;
import android.util.Log;

import java.io.File;

class DownloadProgressListener implements FtpHelper.DownloadListener{
	final DownloadTask task;
	
	DownloadProgressListener(final DownloadTask task){
		this.task = task;
	}
	@Override
	public void onStatus(String tag, long ret, File file) {
		Log.d("MyFragment",tag);
		// Tags are matched as exact strings, so any other status is logged and otherwise ignored.
		if (tag.equals("ftp文件下载成功")) {
			Log.d("MyFragment","-----xiazai--successful");
			Message msg = new Message();
			msg.what = 900;
			MyInfoFragment.handler.sendMessage(msg);
			System.out.println("");
			
		} else if(tag.equals("ftp文件正在下载")){
			Log.d("MyFragment", ret+"%");
		}
	}

}
