package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.widget.ImageView;

import com.solrinor.school2015.main.mainpage.FtpHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the avatar that owner.avatarFile names at construction over FTP into the image
 * directory. Any exception is printed, and no 900 message is sent.
 */
class AvatarLoader implements Runnable {
	
	final TuijianCommentFragment owner;
	final String avatarFile;
	final ImageView avatarView;

	AvatarLoader(TuijianCommentFragment owner) {
		this.owner = owner;
		// The row being bound now: the fragment's fields move on to the next row.
		avatarFile = owner.avatarFile;
		avatarView = owner.avatarView;
	}

	@Override
	public void run() {
		
		String savePath;
		try
		{
			String fileName = avatarFile;
			// Names that resolve outside the image directory, such as "../x", are not downloaded.
			if (!isInsideDirectory(LoginActivity.getImageDirectory(), fileName))
			{
				return;
			}
			String courseName = AppSession.getInstance().getSchoolCode();
			if (AppSession.getInstance().getUserType() != 3)
			{
				savePath = "/tx/" + courseName;
				
			}
			else
			{
				// For user type 3, only the part before the first comma is used, so "a,b" gives
				// "/tx/a". A leading comma keeps the whole name.
				if (AppSession.getInstance().getSchoolCode().indexOf(",") > 0)
				{
					savePath = "/tx/" + courseName.substring(0, courseName.indexOf(","));
				}
				else
				{
					savePath = "/tx/" + courseName;
				}
			}

			 /* 执行下载 */
			new FtpHelper().download(savePath + "/" + fileName, LoginActivity.getImageDirectory(), fileName, new AvatarDownloadListener(this), 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
	}

	private static boolean isInsideDirectory(String directory, String name) throws IOException {
		File base = new File(directory).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		// The trailing separator stops "/d/img2" from matching "/d/img". The directory itself also
		// fails the check.
		String prefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
		return target.getPath().startsWith(prefix);
	}
}
