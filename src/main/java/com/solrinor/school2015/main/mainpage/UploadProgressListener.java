/*
 * Receives FTP upload status for a head upload task, posting message code 800 to the owning
 * activity's handler on success and logging a percentage while uploading.
 */
package com.solrinor.school2015.main.mainpage;

import android.os.Message;
import android.util.Log;

import java.io.File;

class UploadProgressListener implements FtpHelper.UploadListener{
	final HeadUploadTask uploadTask;
	
	UploadProgressListener(final HeadUploadTask uploadTask){
		this.uploadTask = uploadTask;
	}
	
	@Override
	public void onStatus(String tag, long ret, File file) {
		Log.d("ChangeHeadActivity",tag);
		if (tag.equals("ftp文件上传成功")) {
			Message msg = new Message();
			msg.what = 800;
			uploadTask.activity.handler.sendMessage(msg);
			Log.d("ChangeHeadActivity","-----shanchuan--successful");		
		} else if(tag.equals("ftp文件正在上传")){
			// ret is divided as a float by the file length, e.g. 512 of 2048 bytes gives 0.25,
			// logged as 25%.
			Log.d("ChangeHeadActivity", "-----shangchuan---"+((int) (((float)ret / file.length()) * 100))+"%");
		}
	}

}
