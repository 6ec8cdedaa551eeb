/*
 * Dialog button listener that asks the server to delete the course entry the activity has
 * selected. It shows the loading dialog and builds a delete URL from the server base address, the
 * selected item's id and the session's roster id. It then hands the URL, the tag "shanchuxinqing"
 * and the activity's static handler to a JsonResponseParser and starts it.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

// 删除的监听器
class DeleteCourseClickListener implements DialogInterface.OnClickListener {

	final kebiaoxinqingActivity activity;
	DeleteCourseClickListener(kebiaoxinqingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
		LoadingDialogHelper.showDialog(activity);
		
		StringBuilder builder = new StringBuilder();
		
		// 设置url，然后拼接
		builder.append(activity.getResources().getString(R.string.http_ip));
		builder.append("JskcServlet.hlxy?method=HlxyDeleteJskchf&id=");
		// selectedIndex must be a valid index into items when the button is clicked, or get
		// throws.
		builder.append(activity.items.get(activity.selectedIndex).getId());
		builder.append("&hlxytj=");
		builder.append(AppSession.getInstance().getRosterId());
		builder.append("&hlxylx=");
		builder.append("2");
		
		// Every space is removed from the whole URL, including any inside the id or the roster id.
		String url = builder.toString().replace(" ","");
		System.out.println(url);
		//接口选择
		JsonResponseParser parser = new JsonResponseParser(
				LoginActivity.getConnectivityManager(),
				activity,
				url,
				"shanchuxinqing",
				kebiaoxinqingActivity.handler);
		// onClick does nothing after start, so any result has to come back through the handler
		// passed above.
		parser.start();
		
	}

}
