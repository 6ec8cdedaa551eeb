package com.solrinor.school2015.main.myqunzu;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * The title-bar save control: stores the downloaded photo under RongCloud/Image, as the save menu
 * item does.
 */
class IconClickListener implements View.OnClickListener {

	final PhotoActivity activity;

	IconClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.localUri == null) {
			Toast.makeText(activity, "正在下载，请稍后保存！", Toast.LENGTH_SHORT).show();
			return;
		}
		File imgDir = new File(Environment.getExternalStorageDirectory(), "RongCloud/Image");
		if (!imgDir.exists()) {
			imgDir.mkdirs();
		}
		File oldFile = new File(activity.localUri.getPath());
		File newFile = new File(imgDir.getAbsolutePath(), oldFile.getName() + ".jpg");
		if (newFile.exists()) {
			Toast.makeText(activity, "文件保存成功！", Toast.LENGTH_SHORT).show();
		} else {
			activity.copyFile(oldFile.getAbsolutePath(), newFile.getAbsolutePath());
		}
	}
}
