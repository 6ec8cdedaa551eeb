/*
 * Background task that downloads the activity's current filePath from FTP into a fixed local
 * folder under its remote name, reporting through DownloadCallback.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import com.solrinor.school2015.main.mainpage.FtpHelper;

class DownloadRunnable implements Runnable{
	
	final TuijianActivity activity;
	
	DownloadRunnable(TuijianActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// For example, /x/y/a.pdf gives a.pdf; storing it on the activity lets
			// OpenDownloadedFileListener rebuild the same path.
			activity.fileName = activity.filePath.substring(activity.filePath.lastIndexOf("/")+1,activity.filePath.length());
			FtpHelper ftpHelper = new FtpHelper();
			String localDirectory = "/sdcard/hlxy/zlk/";
			ftpHelper.download(activity.filePath, localDirectory,activity.fileName, new DownloadCallback(this),
					8);

		} catch (Exception e) {
			e.printStackTrace();
		}

		
		
	}

}
