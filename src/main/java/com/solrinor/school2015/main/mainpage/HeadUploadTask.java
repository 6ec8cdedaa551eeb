/*
 * Uploads the activity's avatar PNG from the login image directory to the activity's upload path
 * over FTP, with UploadProgressListener reporting back to the same activity.
 */
package com.solrinor.school2015.main.mainpage;

import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.io.IOException;

class HeadUploadTask implements Runnable {
	final ChangeHeadActivity activity;
	HeadUploadTask(final ChangeHeadActivity activity) {
		this.activity = activity;
	}
	@Override	
	public void run() {
		File file =new File(LoginActivity.getImageDirectory()+activity.headName+".png");
		FtpHelper helper = new FtpHelper();
		try {
			// An IOException ends the task after its stack trace is printed; the catch sends
			// nothing to the activity.
			helper.upload(file,activity.uploadPath,new UploadProgressListener(this));
		} catch (IOException e ) {
			e.printStackTrace();
		}
		
	};
}
