/*
 * Static helpers that build GzzjServlet query URLs from the app's http_ip string and the session's
 * roster id and user type, then start a request that reports to the given handler. The group list
 * uses JsonRequestTask; both page queries use JsonResponseParser. The caller's values xm, rq,
 * cpagerq and zzbh are appended without encoding, so they must already be URL-safe.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonRequestTask;
import com.solrinor.school2015.utils.JsonResponseParser;

/**
 * Builds query URLs on GzzjServlet. hmcbh and hlxytj both carry getRosterId().
 */
@SuppressWarnings("unused")
public class WorkSummaryRequests
{
	/**
	 * Takes no filter arguments; only the session identifies whose groups are listed.
	 */
	public static void requestGroupSummaries(Handler handler, Context context)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("GzzjServlet.hlxy?");
		sb.append("method=HlxygetGlZzjgListv3");
		sb.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&hmcbh=" + AppSession.getInstance().getRosterId());

		String url = sb.toString();
		JsonRequestTask task = new JsonRequestTask(null, context, url, "HlxygetGlZzjgListv3",
				handler);
		task.start();
	}

	/**
	 * Takes a type, name, date and group number; rq plays the role that loadByDate's startDate
	 * plays in MySummaryFragment.
	 */
	public static void requestXlJyPage(Handler handler, Context context, int gzzjlx, String xm,
			String rq, String zzbh)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("GzzjServlet.hlxy?");
		sb.append("method=HlxyGetXlJyGzzjPageListv3");
		sb.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&hmcbh=" + AppSession.getInstance().getRosterId());
		sb.append("&gzzjlx=" + gzzjlx);
		sb.append("&xm=" + xm);
		sb.append("&rq=" + rq);
		sb.append("&zzbh=" + zzbh);

		String url = sb.toString();
		JsonResponseParser request = new JsonResponseParser(null, context, url,
				"HlxyGetXlJyGzzjPageListv3", handler);
		request.start();
	}

	/**
	 * Same as requestXlJyPage except the method name and cpagerq replacing rq, matching how
	 * loadByPage uses endDate for older pages.
	 */
	public static void requestJyPage(Handler handler, Context context, int gzzjlx, String xm,
			String cpagerq, String zzbh)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("GzzjServlet.hlxy?");
		sb.append("method=HlxyGetJyGzzjPageListv3");
		sb.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&hmcbh=" + AppSession.getInstance().getRosterId());
		sb.append("&gzzjlx=" + gzzjlx);
		sb.append("&xm=" + xm);
		sb.append("&cpagerq=" + cpagerq);
		sb.append("&zzbh=" + zzbh);

		String url = sb.toString();
		JsonResponseParser request = new JsonResponseParser(null, context, url,
				"HlxyGetJyGzzjPageListv3", handler);
		request.start();
	}
}
