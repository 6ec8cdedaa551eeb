/*
 * Builds the request URLs for the ChuChai list and delete calls and starts a background JSON task
 * for each, handing it the caller's Handler for the reply. Every URL starts with the server base
 * from the http_ip string resource and carries the session roster id and user type. Each task also
 * gets its own method tag string.
 */
package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonRequestTask;
import com.solrinor.school2015.utils.JsonResponseParser;

public class ChuChaiRequests {
	/**
	 * Requests one page of the list, sent as cpagerq; page is not range-checked here.
	 */
	public static void loadListPage(Handler handler , Context context, int page) {
		StringBuffer url = new StringBuffer()
				.append(context.getResources().getString(R.string.http_ip))
				.append("QjtServlet.hlxy?method=HlxygetAllCcdListByPage")
				.append("&hlxytj=" + AppSession.getInstance().getRosterId())
				.append("&hlxylx=" + AppSession.getInstance().getUserType())
				.append("&cpagerq=" + page);
		new JsonRequestTask(null, context, url.toString(), "HlxygetAllCcdListByPage", handler).start();
	}
	public static void refreshList(Handler handler , Context context , String date){
		StringBuffer url = new StringBuffer()
				.append(context.getResources().getString(R.string.http_ip))
				.append("QjtServlet.hlxy?method=HlxygetAllCcdListByRefresh")
				.append("&hlxytj=" + AppSession.getInstance().getRosterId())
				.append("&hlxylx=" + AppSession.getInstance().getUserType())
				.append("&rq="+date);
		 // Spaces are encoded as %20 because date is appended raw and may contain them, such as a
		 // date with a time part. No other character is encoded.
		 new JsonRequestTask(null, context, url.toString().replaceAll(" ", "%20") , "HlxygetAllCcdListByRefresh", handler).start();
	}
	public static void deleteLeaveRequest(Handler handler , Context context , String id){
		StringBuffer url = new StringBuffer()
				.append(context.getResources().getString(R.string.http_ip))
				.append("QjtServlet.hlxy?method=HlxydeleteCgqjt")
				.append("&hlxytj=" + AppSession.getInstance().getRosterId())
				.append("&hlxylx=" + AppSession.getInstance().getUserType())
				.append("&hmcbh=" + AppSession.getInstance().getRosterId())
				.append("&qjtbh=" + id);
		 // The roster id is sent twice, as hlxytj and as hmcbh; id is appended raw as qjtbh and
		 // names the record to delete.
		 new JsonResponseParser(null, context, url.toString() , "getQingJiaTiaoShanChu", handler).start();
	}
}
