/*
 * Retry button in the detail screen's popup. It dismisses the popup, sets requestType to 1 and
 * calls sendRequest, assigning the type first so it already holds 1 when sendRequest runs.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.view.View;

/**
 * @ClassName: PopupReloadListener
 * @Description:关闭弹出窗口并重新加载的监听器
 *
 */
class PopupReloadListener implements View.OnClickListener {

			
		final DetailsActivity detailsActivity;

        PopupReloadListener(DetailsActivity detailsActivity) {
        	this.detailsActivity=detailsActivity;
		}

		@Override
        public void onClick(View v) {
        	detailsActivity.popupWindow.dismiss();
        	detailsActivity.requestType = 1;
        	detailsActivity.sendRequest();
        }
    }
