package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;

import java.io.File;

class LocalOpenFileListener implements View.OnClickListener {
	final MaterialsDetailsMessageHub owner;

	LocalOpenFileListener(MaterialsDetailsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Uses the details hub's filePath at click time, the local name DownloadTask saves to.
		File file = new File("/sdcard/hlxy/zlk/" + owner.filePath);
		owner.dialog.dismiss();
		owner.openFile(file);
	}
}
