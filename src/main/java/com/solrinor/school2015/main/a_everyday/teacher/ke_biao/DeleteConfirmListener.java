/*
 * Sends a delete request for the selected entry of js_kebiaoxinqingActivity when the confirm
 * button is pressed. It shows the loading dialog, builds the servlet URL and starts a
 * JsonResponseParser that is given the activity's static messageHandler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ke_biao;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final js_kebiaoxinqingActivity activity;

	DeleteConfirmListener(js_kebiaoxinqingActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 删除选定日程
		LoadingDialogHelper.showDialog(activity);
		// The id comes from messages at selectedIndex, which must already point at a valid row;
		// RemoveClickListener sets it before calling showDeleteDialog. Every space is stripped
		// from the finished URL.
		String url = new StringBuilder()
				.append(activity.getResources().getString(R.string.http_ip))
				.append("JskcServlet.hlxy")
				.append("?method=HlxyDeleteJskchf&id=")
				.append(activity.messages.get(activity.selectedIndex).getId())
				.append("&hlxytj=")
				.append(AppSession.getInstance().getRosterId())
				.append("&hlxylx=").append(1).toString()
				.replace(" ", "");
		System.out.println(url);
		new JsonResponseParser(LoginActivity.getConnectivityManager(),
				activity, url, "shanchuxinqing",
				js_kebiaoxinqingActivity.messageHandler).start();
	}
}
