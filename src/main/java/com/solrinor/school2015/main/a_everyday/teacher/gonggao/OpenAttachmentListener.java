/*
 * Opens a downloaded attachment. The file path uses the same /sdcard/hlxy/fj/ directory and
 * attachment name that AttachmentDownloadTask downloads into, and the detail popup is dismissed
 * before DetailsActivity.openFile receives the file.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.view.View;

import java.io.File;

/**
 * @ClassName: OpenAttachmentListener
 * @Description:打开附件按钮监听器
 *
 */
class OpenAttachmentListener implements View.OnClickListener {

		final DetailsActivity detailsActivity;

        OpenAttachmentListener(DetailsActivity detailsActivity) {
        	this.detailsActivity=detailsActivity;
		}

		@Override
        public void onClick(View v) {
            File file = new File("/sdcard/hlxy/fj/" + detailsActivity.attachmentName);
            detailsActivity.popupWindow.dismiss();
            detailsActivity.openFile(file);
        }
	}
