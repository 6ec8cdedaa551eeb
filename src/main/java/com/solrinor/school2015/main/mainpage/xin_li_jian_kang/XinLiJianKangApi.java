/*
 * Builds GET URLs for the list and detail requests, starting from the http_ip string resource, and
 * starts a JsonRequestTask that is given the caller's Handler. Both requests carry the session
 * user's number and type, and the list and detail handlers interpret the messages that come back.
 */
package com.solrinor.school2015.main.mainpage.xin_li_jian_kang;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonRequestTask;

public class XinLiJianKangApi {

	public static void loadList(Handler handler, Context context, int page) {
		StringBuffer sb = new StringBuffer();
		String mainurl = context.getResources().getString(R.string.http_ip);
		String method = "method=HlxygetXljkjylist";
		sb.append(mainurl);
		sb.append("V3xljkjyServlet.hlxy?");
		sb.append(method);
		// Values are appended without URL encoding; for page 2 the URL ends in &page=2.
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&page=" + page);
		// The fourth argument repeats the method name used in the query string.
		new JsonRequestTask(null, context, sb.toString(), "HlxygetXljkjylist", handler).start();
	}

	public static void loadDetail(Handler handler, Context context, String id) {
		StringBuffer sb = new StringBuffer();
		String mainurl = context.getResources().getString(R.string.http_ip);
		String fangfa = "method=HlxygetXljkjyxq";
		sb.append(mainurl);
		sb.append("V3xljkjyServlet.hlxy?");
		sb.append(fangfa);
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		// The user number is sent twice, as both hlxytj and yhbh.
		sb.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		sb.append("&id=" + id);

		new JsonRequestTask(null, context, sb.toString(), "HlxygetXljkjyxq", handler).start();
	}

}
