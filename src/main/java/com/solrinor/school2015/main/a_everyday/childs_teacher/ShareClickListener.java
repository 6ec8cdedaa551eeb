/*
 * Opens Share_Activity with the static share fields that ArticleHandler fills on a 100 message,
 * and prefixes the title with 【每日贴士】. Because the fields are static, a click before that message
 * sends values from an earlier article, or null.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.content.Intent;
import android.view.View;

import com.solrinor.school2015.main.mainpage.Share_Activity;

class ShareClickListener implements View.OnClickListener {

	final Layout2ListItemActivity activity;

	ShareClickListener(Layout2ListItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity,
				Share_Activity.class);
		intent.putExtra("http", Layout2ListItemActivity.shareUrl);
		intent.putExtra("share_fbt", Layout2ListItemActivity.shareFbt);
		intent.putExtra("share_bt", "【每日贴士】"
				+ Layout2ListItemActivity.shareTitle);
		activity.startActivity(intent);
	}
}
