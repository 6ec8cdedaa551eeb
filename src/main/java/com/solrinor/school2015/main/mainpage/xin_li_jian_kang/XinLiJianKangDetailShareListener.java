/*
 * Opens Share_Activity with the link, title and subtitle stored by the detail handler, putting a
 * fixed category prefix in front of the title. Because those fields are static, a click before the
 * detail has loaded sends whatever an earlier detail left, or null.
 */
package com.solrinor.school2015.main.mainpage.xin_li_jian_kang;

import android.content.Intent;
import android.view.View;

import com.solrinor.school2015.main.mainpage.Share_Activity;

class XinLiJianKangDetailShareListener implements View.OnClickListener {

	final XinLiJianKangItemActivity itemActivity;

	XinLiJianKangDetailShareListener(XinLiJianKangItemActivity itemActivity) {
		this.itemActivity = itemActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(itemActivity, Share_Activity.class);
		intent.putExtra("http", itemActivity.shareUrl);
		intent.putExtra("share_fbt", itemActivity.shareSubtitle);
		intent.putExtra("share_bt", "【心理健康教育】" + itemActivity.shareTitle);
		itemActivity.startActivity(intent);
	}

}
