/*
 * Builds request URLs from the http_ip resource, a servlet method name and the session's roster id
 * and user type, then starts a background task that reports the result to the given handler. Each
 * call returns at once; results arrive later as handler messages.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonRequestTask;
import com.solrinor.school2015.utils.JsonResponseParser;

/**
 * 请假请求类
 */
public class QingJiaRequest {

	/** 请求某页的请假单  */
	public static void requestByPage(Handler handler, Context context, int pageIndex) {
		/** 根据页码请求 */
		StringBuffer sBuffer = new StringBuffer();
		// No value is URL-encoded here, so the session values and the page number are sent as they
		// stand.
		sBuffer.append(context.getResources().getString(R.string.http_ip))
				.append("QjtServlet.hlxy?method=HlxygetAllQjtListByPage")
				.append("&hlxytj=" + AppSession.getInstance().getRosterId())
				.append("&hlxylx=" + AppSession.getInstance().getUserType())
				.append("&cpagerq=" + pageIndex);

		JsonRequestTask jsonRequestTask = new JsonRequestTask(null, context,
				sBuffer.toString(), "HlxygetAllQjtListByPage", handler);
		jsonRequestTask.start();
	}
	
	/** 根据指定的日期刷新数据  */
	public static void requestByDate(Handler handler, Context context, String refreshTime){
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(context.getResources().getString(R.string.http_ip))
				.append("QjtServlet.hlxy?method=HlxygetAllQjtListByRefresh")
				.append("&hlxytj=" + AppSession.getInstance().getRosterId())
				.append("&hlxylx=" + AppSession.getInstance().getUserType())
				.append("&rq=" + refreshTime);

		// Only spaces are escaped, e.g. "a b" becomes "a%20b"; any other character in the date is
		// sent unchanged.
		JsonRequestTask jsonRequestTask = new JsonRequestTask(null, context,
				sBuffer.toString().replaceAll(" ", "%20"), "HlxygetAllQjtListByRefresh", handler);
		jsonRequestTask.start();
	}

	/**
	 * 删除草稿箱的请假条
	 * 
	 * @param context
	 *            上下文
	 * @return void
	 */
	public static void deleteQingJia(Handler handler, Context context,
			String qjtbh) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(context.getResources().getString(R.string.http_ip))
				.append("QjtServlet.hlxy?method=HlxydeleteCgqjt")
				.append("&hlxytj=" + AppSession.getInstance().getRosterId())
				.append("&hlxylx=" + AppSession.getInstance().getUserType())
				.append("&hmcbh=" + AppSession.getInstance().getRosterId())
				.append("&qjtbh=" + qjtbh);

		// Unlike the two list requests, deletion runs through JsonResponseParser rather than
		// JsonRequestTask.
		JsonResponseParser parser = new JsonResponseParser(null, context,
				sBuffer.toString(), "getQingJiaTiaoShanChu", handler);
		parser.start();
	}
}
