/*
 * Opens the file DownloadRunnable saved, deriving its name from the activity's filePath the same
 * way and dismissing the dialog before opening it.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.view.View;

import java.io.File;

class OpenDownloadedFileListener implements View.OnClickListener {
	
	final TuijianActivity activity;
	
	OpenDownloadedFileListener(TuijianActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.fileName = activity.filePath.substring(activity.filePath.lastIndexOf("/")+1,activity.filePath.length());
		
		File f1 = new File("/sdcard/hlxy/zlk/"+activity.fileName);

		activity.dialog.dismiss();
		activity.openFile(f1);
		
	}

}
