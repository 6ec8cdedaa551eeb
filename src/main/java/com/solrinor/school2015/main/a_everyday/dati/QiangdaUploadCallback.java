/*
 * Maps FtpHelper upload status strings to messages on the task's activity handler: the success
 * string sends code 801, the failure string sends 802, and the in-progress string only logs a
 * percentage.
 */
package com.solrinor.school2015.main.a_everyday.dati;

import android.os.Message;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

class QiangdaUploadCallback implements FtpHelper.UploadListener{

	final QiangdaImageUploadTask task;
	
	QiangdaUploadCallback(QiangdaImageUploadTask task) {
		
		this.task = task;

	}
	
	@Override
	public void onStatus(String type, long sent, File file) {

		if (type.equals("ftp文件上传成功")) {
			Message six = new Message();
			six.what = 801;
			task.activity.handler.sendMessage(six);
			System.out.println("-----shanchuan--successful");
			
		} else if (type.equals("ftp文件上传失败")) {
			Message six = new Message();
			six.what = 802;
			task.activity.handler.sendMessage(six);
			
		} else if (type.equals("ftp文件正在上传")) {
			// Float division keeps the fraction: 512 of 2048 bytes gives 0.25 × 100 = 25.
			int temp = (int) (sent * 1f / file.length() * 100);
			System.out.println("-----shangchuan---" + temp + "%");
		}

	}

}
