/*
 * Opens Share_Activity from Main_erweimaActivity with fixed share content: a link, a subtitle, a
 * title and a from marker, all passed as Intent extras.
 */
package com.solrinor.school2015.main.mainpage;

import android.content.Intent;
import android.view.View;

// 分享二维码图
class ErweimaShareListener implements View.OnClickListener {
	final Main_erweimaActivity erweimaActivity;
	
	ErweimaShareListener(Main_erweimaActivity parent) {
		erweimaActivity = parent;
	}

	@Override
	public void onClick(View view) {
		// The http, share_fbt and share_bt keys are the same ones XinLiJianKangDetailShareListener
		// sends, though that caller adds no from extra.
		Intent intent = new Intent(this.erweimaActivity, Share_Activity.class);
		intent.putExtra("http", "http://www.campus.example/mob.jsp");
		intent.putExtra("share_fbt", "一款关于教育的软件平台，自定义课程表，自定义成绩分析；提供各种教育信息，学校日常教务管理，家长学生老师三方即时通讯等");
		intent.putExtra("share_bt", "活力校园－校园信使");
		intent.putExtra("from", "erweima");
		this.erweimaActivity.startActivity(intent);
	}
}
