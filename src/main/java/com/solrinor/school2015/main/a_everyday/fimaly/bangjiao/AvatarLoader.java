package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.widget.ImageView;

import com.solrinor.school2015.main.mainpage.FtpHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.io.IOException;

/**
 * 联系人头像下载器
 */
class AvatarLoader implements Runnable {

	final JiaoDanXQActivity host;
	final String avatarFile;
	final ImageView avatarView;

	AvatarLoader(JiaoDanXQActivity activity) {
		host = activity;
		// The row being bound now: the activity's fields move on to the next row.
		avatarFile = activity.avatarFile;
		avatarView = activity.avatarView;
	}

	@Override
	public void run() {
		try {
			// Remote folder is "/tx/" plus the school code. For user type 3, only the part before
			// the first comma is used, e.g. "a,b" gives "/tx/a". A comma at index 0 keeps the
			// whole code.
			String picPath = "";
			String mkzm = AppSession.getInstance().getSchoolCode();
			if (AppSession.getInstance().getUserType() == 3) {
				if (AppSession.getInstance().getSchoolCode().indexOf(",") > 0) {
					picPath = "/tx/" + mkzm.substring(0, mkzm.indexOf(","));
				} else {
					picPath = "/tx/" + mkzm;
				}
			} else {
				picPath = "/tx/" + mkzm;
			}
			String imageDir = LoginActivity.getImageDirectory();
			// Skips the download when there is no file name or the name resolves outside the image
			// directory.
			if (avatarFile == null || !isInsideDirectory(imageDir, avatarFile)) {
				return;
			}
			FtpHelper downloader = new FtpHelper();
			downloader.download(picPath + "/" + avatarFile, imageDir,
					avatarFile, new AvatarDownloadCallback(this), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isInsideDirectory(String dir, String name) throws IOException {
		// Canonical paths resolve "..", so dir "/d/img/" with name "../x" gives "/d/x" and fails
		// the check.
		String base = new File(dir == null ? "" : dir).getCanonicalPath();
		String target = new File((dir == null ? "" : dir) + name).getCanonicalPath();
		// The trailing separator stops "/d/img2" from passing as inside "/d/img".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

}
