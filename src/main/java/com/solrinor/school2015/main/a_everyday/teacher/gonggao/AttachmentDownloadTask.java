/*
 * Runs on a worker thread to fetch one notice attachment over FTP. It joins the school code from
 * the session with the detail screen's attachment folder and name, and passes the resulting path
 * to FtpHelper with an FtpDownloadCallback built on this task.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import com.solrinor.school2015.main.mainpage.FtpHelper;
import com.solrinor.school2015.utils.AppSession;

/**
 * @ClassName: AttachmentDownloadTask
 * @Description:附件下载线程的执行体
 *
 */
class AttachmentDownloadTask implements Runnable {
    final DetailsActivity detailsActivity;
	AttachmentDownloadTask(DetailsActivity detailsActivity) {
    	this.detailsActivity=detailsActivity;
	}

	@Override
    public void run() {
        try {
            // For school code S1, folder f and name a.doc, the remote path is /tzggfj/S1/f/a.doc.
            // The file is saved under the same name in /sdcard/hlxy/fj/, and any exception is only
            // printed.
            String fjpath = "/tzggfj/"
                    + AppSession.getInstance().getSchoolCode() + "/" + detailsActivity.attachmentFolder+ "/" + detailsActivity.attachmentName;
            System.out.println(fjpath+"------fjpath-----");
            System.out.println(" ---------"+detailsActivity.attachmentName+"-----------");
            FtpHelper ftphelper = new FtpHelper();
            ftphelper.download(fjpath, "/sdcard/hlxy/fj/", detailsActivity.attachmentName,
                    new FtpDownloadCallback(this), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
