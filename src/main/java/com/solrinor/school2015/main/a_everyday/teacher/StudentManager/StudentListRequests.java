/*
 * Builds request URLs for the two list endpoints from the base-address resource, session values
 * and paging parameters. It then starts a JsonResponseParser with that URL, the method name and
 * the caller's handler, whose handleMessage receives the results.
 */
package com.solrinor.school2015.main.a_everyday.teacher.StudentManager;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;

public class StudentListRequests {
	public static void loadPageList(Handler handler,Context context,int page,String keyword) {
		StringBuffer sb = new StringBuffer();
		// Values are appended as they are, with no encoding here, so the keyword must already be
		// encoded, as StudentManagerMainActivity does before calling.
		sb.append(context.getResources().getString(R.string.http_ip)).append("HdzwServlet.hlxy?method=HlxyDlsPageList")
						.append("&hlxytj="+AppSession.getInstance().getRosterId())
						.append("&hlxylx="+AppSession.getInstance().getUserType())
						.append("&hmcbh="+AppSession.getInstance().getRosterId())
						.append("&cpage="+page)
						.append("&zzmc="+keyword);
		new JsonResponseParser(null,context,sb.toString(),"HlxyDlsPageList",handler).start();
	}
	public static void loadFeeSummary(Handler handler,Context context,int page,String itemCode) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip)).append("HdzwServlet.hlxy?method=HlxygetXyje")
						.append("&hlxytj="+AppSession.getInstance().getRosterId())
						.append("&hlxylx="+AppSession.getInstance().getUserType())
						.append("&cpage="+page)
						.append("&zzbh="+itemCode);
		new JsonResponseParser(null,context,sb.toString(),"HlxygetXyje",handler).start();
	}
}
