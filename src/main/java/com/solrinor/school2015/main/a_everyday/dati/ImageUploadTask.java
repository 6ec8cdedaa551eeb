/*
 * Uploads the PNG named by the owning activity's fileStamp, taken from the login image directory,
 * to the activity's serverPath over FTP on whichever thread runs it; UploadCallback reports the
 * outcome, and an IOException is only printed.
 */
package com.solrinor.school2015.main.a_everyday.dati;

import com.solrinor.school2015.main.mainpage.FtpHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.io.IOException;

class ImageUploadTask implements Runnable{

	final DatiMainActivity activity;
	
	ImageUploadTask(DatiMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {

		File img = new File(LoginActivity.getImageDirectory()
				+ activity.fileStamp + ".png");
		try {
			new FtpHelper()
			.upload(img, activity.serverPath, new UploadCallback(this));
			
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("-----shangchuan---%");
		}
	}
}
