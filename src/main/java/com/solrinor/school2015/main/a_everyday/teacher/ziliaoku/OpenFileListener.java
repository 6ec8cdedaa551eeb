/*
 * Dismisses the hub's dialog, then opens the file named by the hub's current fileName in
 * /sdcard/hlxy/zlk/, the folder DownloadRunnable saves into.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;

import java.io.File;

class OpenFileListener implements View.OnClickListener {
	final MaterialsMessageHub owner;

	OpenFileListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		File file = new File("/sdcard/hlxy/zlk/" + owner.fileName);
		owner.dialog.dismiss();
		owner.openFile(file);
	}
}
