/*
 * Builds the remote attachment path from the session's school code and the activity's
 * attachmentFolder and attachmentName. It then downloads the file with FtpHelper into a fixed
 * local folder under the same name, reporting through AttachmentDownloadListener.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import com.solrinor.school2015.main.mainpage.FtpHelper;
import com.solrinor.school2015.utils.AppSession;

/**
 * 下载附件的任务类
 */
class AttachmentDownloadTask implements Runnable {
	
	final ZuoYeDetailsActivity activity;
	
	AttachmentDownloadTask(ZuoYeDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			String ftpPath = "/tzggfj/" + AppSession.getInstance().getSchoolCode() + "/" + activity.attachmentFolder + "/" + activity.attachmentName;
			System.out.println(ftpPath+"------fjpath-----");
			System.out.println(" ---------" + activity.attachmentName + "-----------");
			FtpHelper ftpHelper = new FtpHelper();
			ftpHelper.download(ftpPath, "/sdcard/hlxy/fj/", activity.attachmentName, new AttachmentDownloadListener(this), 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
