package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import com.solrinor.school2015.main.mainpage.FtpHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

class AvatarLoadRunnable implements Runnable {
	
	final TuijianActivity activity;
	final String imageName;
	
	AvatarLoadRunnable(TuijianActivity activity)
	{
		this.activity = activity;
		// the name of the row being bound now, before the next row sets its own
		imageName = activity.imageName;
	}
	@Override
	public void run() {
		try{ 
			 String courseName = AppSession.getInstance().getSchoolCode();
			 String ftpPath;
	        // The comma split applies only when user type is 3; other user types use courseName
	        // whole.
	        if(AppSession.getInstance().getUserType() != 3) {
	        	ftpPath  = "/tx/" + courseName;
	        } else{
	        	// only the first entry of a comma-separated list is used
	        	if (courseName.indexOf(",") > 0)
	        	{
	        		// With indexOf > 0, a leading comma keeps the whole name, and "a,b" gives
	        		// "/tx/a".
	        		ftpPath = "/tx/" + courseName.substring(0, courseName.indexOf(","));
	        	}
	        	else{
	        		ftpPath  = "/tx/" + courseName;
	        	}
	        }
			FtpHelper ftpHelper = new FtpHelper();
			// The remote path is ftpPath plus "/" plus imageName, saved under the same name in
			// LoginActivity's image directory.
			ftpHelper.download(ftpPath + "/" + imageName, 
					LoginActivity.getImageDirectory(),  imageName, 
                    new FtpDownloadListener(this), 0);

			
	     }catch (Exception e) {
	         // Any failure, including a null school code, is only printed.
	         e.printStackTrace();
	     }
		
	}

}
