/*
 * Downloads the user's avatar over FTP from the tx folder into the fragment's avatar directory
 * under its head name, reporting through DownloadProgressListener; any exception is only printed.
 */
package com.solrinor.school2015.main.mainpage;

class DownloadTask implements Runnable{
	final MyInfoFragment fragment;
	DownloadTask(final MyInfoFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		FtpHelper helper = new FtpHelper();
		try {
			helper.download("/tx/"+fragment.avatarPath, MyInfoFragment.avatarDir,MyInfoFragment.headName,new DownloadProgressListener(this),0);
			
		} catch (Exception e) {
		
			e.printStackTrace();
		}
	}
}
