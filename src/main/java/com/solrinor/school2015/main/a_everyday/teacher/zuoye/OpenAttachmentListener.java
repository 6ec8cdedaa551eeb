/*
 * Click handler that closes the activity's popup and opens the attachment by attachmentName from
 * the local folder that AttachmentDownloadTask downloads into.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.view.View;

import java.io.File;

/**
 * 打开附件按钮点击事件监听器
 */
class OpenAttachmentListener implements View.OnClickListener {

	final ZuoYeDetailsActivity activity;
	
	OpenAttachmentListener(ZuoYeDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		File file = new File("/sdcard/hlxy/fj/" + activity.attachmentName);
		activity.popupWindow.dismiss();
		activity.openFile(file);
	}
}
