/*
 * Uploads the PNG named by QiangdaxiangqingActivity's timestamp, taken from the login image
 * directory, to the activity's remotePath over FTP on whichever thread runs it;
 * QiangdaUploadCallback turns status reports into handler messages, and an IOException is only
 * printed.
 */
package com.solrinor.school2015.main.a_everyday.dati;

import com.solrinor.school2015.main.mainpage.FtpHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.io.IOException;

class QiangdaImageUploadTask implements Runnable{

	final QiangdaxiangqingActivity activity;
	
	QiangdaImageUploadTask(QiangdaxiangqingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {

		File img = new File(LoginActivity.getImageDirectory()
				+ activity.timestamp + ".png");
		try {
			new FtpHelper()
			.upload(img, activity.remotePath, new QiangdaUploadCallback(this));
			
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("-----shangchuan---%");
		}
	}
}
