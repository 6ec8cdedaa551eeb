/*
 * Background job that picks the FTP avatar folder from the session's school code and user type. It
 * refuses avatar names that could leave that folder, then downloads into the app's image directory
 * with DownloadAvatarCallback reporting back. Exceptions are printed, not rethrown.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.main.mainpage.FtpHelper;
import com.solrinor.school2015.welcome.LoginActivity;

class DownloadAvatarTask implements Runnable {
	final ItemDetailFragment owner;

	DownloadAvatarTask(ItemDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			String subjectName = AppSession.getInstance().getSchoolCode();

			// 头像文件夹的路径
			String path = "";

			// 如果是普通教师登录，头像为/tx/课程名称/
			if (AppSession.getInstance().getUserType() != 3) {
				// Any user type other than 3 uses the whole code as the folder name.
				path = "/tx/" + subjectName;
			}

			// 如果是班主任登录根据逗号往前取该教师所带的是哪个学科
			else {

				String bzrCourse = subjectName;

				// 如果课程名称中有逗号，取逗号前的课程名
				if (AppSession.getInstance()
						.getSchoolCode().indexOf(",") > 0) {

					// 取要下载头像的系列上来
					bzrCourse = bzrCourse.substring(0, bzrCourse.indexOf(","));

					// 路径名
					path = "/tx/" + bzrCourse;
				}

				// 课程名称中没有逗号，直接使用课程名
				else {
					path = "/tx/" + bzrCourse;
				}
			}

			// 头像文件名只能是单个文件名，不能包含目录
			String name = owner.avatarName;
			// A slash, a backslash or exactly ".." ends the job silently and starts no download.
			if (name != null && (name.contains("/") || name.contains("\\")
					|| name.equals(".."))) {
				return;
			}

			FtpHelper ftp = new FtpHelper();

			// 第一个参数是ftp中的头像路径，第二个参数是保存在手机上的目录
			// 进行下载
			ftp.download(path + "/" + owner.avatarName, LoginActivity.getImageDirectory(),
					owner.avatarName, new DownloadAvatarCallback(this),
					10);

		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
	}
}
