/*
 * Confirm button for a reload dialog on the detail screen. Like PopupReloadListener, it sets
 * requestType to 1 before calling sendRequest, but it touches no popup.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.content.DialogInterface;

/**
 * @ClassName: ReloadListener
 * @Description: 对话框中确定重新加载的监听器
 *
 */
class ReloadListener implements DialogInterface.OnClickListener {
	final DetailsActivity detailsActivity;

        ReloadListener(DetailsActivity detailsActivity) {
        	this.detailsActivity=detailsActivity;
		}

		@Override
        public void onClick(DialogInterface dialog, int which) {
        	detailsActivity.requestType = 1;
        	detailsActivity.sendRequest();
        }
    }
