/*
 * Runs on the thread started by GuanzhuXqActivity.loadAvatar and downloads /tx/<school
 * code>/<avatarPath> from the FTP server into the login image directory under the same name,
 * reporting through AvatarDownloadCallback.
 */
package com.solrinor.school2015.main.a_everyday.teacher.guan_zhu;

import com.solrinor.school2015.main.mainpage.FtpHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

/**
 *@Description:头像加载器
 */
 class AvatarLoader implements Runnable {

	 final GuanzhuXqActivity activity;

	AvatarLoader(GuanzhuXqActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			FtpHelper ftp = new FtpHelper();
			ftp.download("/tx/"
					+ AppSession.getInstance().getSchoolCode()
					+ "/"+this.activity.avatarPath, LoginActivity.getImageDirectory(),
					this.activity.avatarPath, new AvatarDownloadCallback(this), 7);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
