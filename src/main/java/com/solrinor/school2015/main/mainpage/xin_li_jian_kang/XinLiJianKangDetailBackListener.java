/*
 * Back-arrow click handler for XinLiJianKangItemActivity that finishes it, returning to the list
 * screen that started it.
 */
package com.solrinor.school2015.main.mainpage.xin_li_jian_kang;

import android.view.View;

class XinLiJianKangDetailBackListener implements View.OnClickListener {

	final XinLiJianKangItemActivity itemActivity;

	XinLiJianKangDetailBackListener(XinLiJianKangItemActivity itemActivity) {
		this.itemActivity = itemActivity;
	}

	@Override
	public void onClick(View view) {
		itemActivity.finish();
	}

}
