/*
 * Dialog button handler that only closes the dialog it was clicked in, leaving the detail screen's
 * state as it was.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.content.DialogInterface;

/**
 * @ClassName: DismissListener
 * @Description: 点击取消按钮关闭对话框的监听器
 *
 */
class DismissListener implements DialogInterface.OnClickListener {
	final DetailsActivity detailsActivity;

	DismissListener(DetailsActivity detailsActivity){
		this.detailsActivity=detailsActivity;
	}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
