/*
 * Builds GET request URLs for the topic, discussion and followed-area screens, and hands each one
 * to a JsonResponseParser together with the caller's Handler. Every method follows the same steps:
 * it reads the server base address from the string resources, appends the servlet path and a
 * method name, adds the user number and user type from AppSession, and then adds the call's own
 * parameters. The same method name is also passed to the parser beside the URL. Results reach the
 * caller only through the Handler it supplies; no method returns data.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 宝宝
 * 
 */
public class ChildsTeacherApi {

	/**
	 * 今日话题
	 */
	public static void fetchJrht(Handler handler, Context context) {
		// Province and city codes come from the shared session, so both topic calls filter by the
		// user's stored region.
		String sheng = AppSession.getInstance().getProvinceCode();
		String shi = AppSession.getInstance().getCityCode();
		System.out.println("==sheng===" + sheng);
		// An empty code is sent as "0" instead of a blank parameter; a non-empty code is passed
		// through Uri.encode unchanged in meaning.
		if ("".equals(sheng)) {
			sheng = "0";
		}
		if ("".equals(shi)) {
			shi = "0";
		}
		// The user number is sent twice, as hlxytj and as yhbh, and the user type as hlxylx.
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxygetJrht");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		sb.append("&sheng=" + Uri.encode(sheng));
		sb.append("&shi=" + Uri.encode(shi));
		// The string "HlxygetJrht" repeats the method query value, and the parser is given the
		// handler that will receive the outcome.
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxygetJrht", handler);
		customTask.start();
	}

	/**
	 * 今日话题的List
	 */
	public static void fetchJrhtList(Handler handler, Context context, int page) {
		// This uses the same region defaulting as fetchJrht but sends a page number and no yhbh.
		String sheng = AppSession.getInstance().getProvinceCode();
		String shi = AppSession.getInstance().getCityCode();
		if ("".equals(sheng)) {
			sheng = "0";
		}
		if ("".equals(shi)) {
			shi = "0";
		}

		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxygetJrhtList");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&page=" + page);
		sb.append("&sheng=" + Uri.encode(sheng));
		sb.append("&shi=" + Uri.encode(shi));
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxygetJrhtList", handler);
		customTask.start();
	}

	/**
	 * 今日话题的讨论区的今日话题详情
	 */
	public static void fetchTsDetail(Handler handler, Context context, String id) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxygetTsxq");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		// The id is appended as given, so callers must pass a value that is already URL-safe.
		sb.append("&id=" + id);
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxygetTsxq", handler);
		customTask.start();
	}

	/**
	 * 话题列表的话题详情
	 */
	public static void fetchHtDetail(Handler handler, Context context,
			String id, int page) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxygetHtxq");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		sb.append("&id=" + id);
		sb.append("&page=" + page);
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxygetHtxq", handler);
		customTask.start();
	}

	/**
	 * 添加话题的回复
	 */
	public static void addHtReply(Handler handler, Context context, String id,
			String nr) {
		// The reply text is encoded twice, so one decode on the server still leaves it
		// percent-encoded. For example, "好" becomes "%E5%A5%BD" and then "%25E5%25A5%25BD"; a
		// space becomes "+" and then "%2B". If the exception were thrown, nr would stay raw.
		try {
			// 两次urlencode
			nr = URLEncoder.encode(
					URLEncoder.encode(nr, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxyAddHthf");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		sb.append("&id=" + id);
		sb.append("&nr=" + nr);
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxyAddHthf", handler);
		customTask.start();
	}

	// ==============================我的关注开始======================================
	/**
	 * 关注方面
	 */
	public static void fetchMyAttention(Handler handler, Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxygetWdgz");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxygetWdgz", handler);
		customTask.start();
	}

	// =======================讨论区========================================
	/**
	 * 讨论区的话题列表
	 */
	public static void fetchTsList(Handler handler, Context context, int page) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxygetTsList");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&page=" + page);
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxygetTsList", handler);
		customTask.start();
	}

	/**
	 * 关注专区的讨论列表
	 */
	public static void fetchGzList(Handler handler, Context context, String fm,
			int page) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxygetGzList");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		// fm and page are appended without encoding.
		sb.append("&fm=" + fm);
		sb.append("&page=" + page);
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxygetGzList", handler);
		customTask.start();
	}

	/**
	 * 关注专区里面的话题的回复
	 */
	public static void addGzReply(Handler handler, Context context, String id,
			String content) {
		// This uses the same double UTF-8 encoding as addHtReply, and the result is sent as the nr
		// parameter.
		try {
			// 两次urlencode
			content = URLEncoder.encode(URLEncoder.encode(
					content, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxyAddGzhf");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		sb.append("&id=" + id);
		sb.append("&nr=" + content);
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxyAddGzhf", handler);
		customTask.start();
	}

	/**
	 * 关注方面
	 */
	public static void fetchMyAttentionFm(Handler handler, Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxygetWdgzfm");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxygetWdgzfm", handler);
		customTask.start();
	}

	/**
	 * Requests one followed-area item with its reply page. Layout3ChildsListItemActivity calls it
	 * with page 1 in onCreate and with each higher page on load-more.
	 */
	public static void fetchGzDetail(Handler handler, Context context, String id,
			int page) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxygetGzxq");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		sb.append("&id=" + id);
		sb.append("&page=" + page);
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxygetGzxq", handler);
		customTask.start();
	}

	/**
	 * 更新我的关注
	 */
	public static void updateGzStatus(Handler handler, Context context,
			String fm, String zt) {
		// fm and zt are appended raw. Layout3ListActivity passes the row's id as fm and a toggled
		// "0"/"1" as zt.
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.http_ip));
		sb.append("V3jrhtServlet.hlxy?method=HlxyUpdateGzfm");
		sb.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		sb.append("&fm=" + fm);
		sb.append("&zt=" + zt);
		JsonResponseParser customTask = new JsonResponseParser(null, context,
				sb.toString(), "HlxyUpdateGzfm", handler);
		customTask.start();
	}
	// =====================讨论区结束=========================================
	// ======================================我的关注结束=================================
}
