/*
 * Click handler that derives fileName from currentUrl as the download does, closes the dialog and
 * opens the local copy.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.view.View;

import java.io.File;

class OpenFileClickListener implements View.OnClickListener {
	final ItemDetailFragment owner;

	OpenFileClickListener(ItemDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		int t1 = owner.currentUrl.lastIndexOf("/");
		int t2 = owner.currentUrl.length();
		// currentUrl must already be set; with a null value lastIndexOf throws.
		owner.fileName = owner.currentUrl.substring(t1 + 1, t2);

		// 打开该文件
		File file = new File("/sdcard/hlxy/zlk/" + owner.fileName);

		// 关闭对话框并打开文件
		owner.dialog.dismiss();
		// The file is opened by path only; whether it exists is left to openFile.
		owner.openFile(file);
	}
}
