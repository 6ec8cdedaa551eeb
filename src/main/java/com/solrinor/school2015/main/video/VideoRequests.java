/*
 * Builds request URLs for the video screens and starts a request object for each. Every method
 * starts from the base address in the http_ip string resource and adds a servlet path and method
 * name, the session's user number and type, and then its own parameters. It then passes the URL, a
 * method tag and the caller's handler on, so the reply reaches that handler. None of the methods
 * return a result.
 */
package com.solrinor.school2015.main.video;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.HttpRequestThread2;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 视频相关的网络请求
 */
public class VideoRequests {

	/**
	 * 获取视频列表
	 * 
	 * @param handler
	 * @param context
	 * @param page
	 */
	public static void loadVideoList(Handler handler, Context context, int page) {
		// Example for page 2: the base address, then V3jxspServlet.hlxy?method=HlxygetJxsplist,
		// with hlxytj and yhbh both carrying the user number, hlxylx the user type, and page=2.
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.http_ip));
		urlBuffer.append("V3jxspServlet.hlxy?method=HlxygetJxsplist");
		urlBuffer
				.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		urlBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&page=" + page);
		new JsonResponseParser(null, context, urlBuffer.toString(),
				"HlxygetJxsplist", handler).start();
	}

	/**
	 * 获取视频详情
	 * 
	 * @param handler
	 * @param context
	 * @param page
	 */
	public static void loadVideoDetail(Handler handler, Context context,
			int page, String id) {
		// Same query as the list plus the video id; id is appended as given, without URL encoding.
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.http_ip));
		urlBuffer.append("V3jxspServlet.hlxy?method=HlxygetJxspxq");
		urlBuffer
				.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		urlBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&id=" + id);
		urlBuffer.append("&page=" + page);
		new JsonResponseParser(null, context, urlBuffer.toString(),
				"HlxygetJxspxq", handler).start();
	}

	/**
	 * 获取视频点赞列表
	 * 
	 * @param handler
	 * @param context
	 * @param id
	 */
	public static void loadPraise(Handler handler, Context context, String id) {
		// Unlike the list and detail calls, no page is sent, only the video id.
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.http_ip));
		urlBuffer.append("V3jxspServlet.hlxy?method=HlxygetDzcs");
		urlBuffer
				.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		urlBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&id=" + id);
		new JsonResponseParser(null, context, urlBuffer.toString(),
				"HlxygetDzcs", handler).start();
	}

	/**
	 * 提交视频的评分
	 * 
	 * @param handler
	 * @param context
	 * @param id
	 * @param score
	 */
	public static void submitVideoScore(Handler handler, Context context,
			String id, int score, float time, int sl, int cs) {

		// Score requests go to the V3jxyzServlet path rather than V3jxspServlet.
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.http_ip));
		urlBuffer.append("V3jxyzServlet.hlxy?method=HlxyAddJxyzdf");
		urlBuffer
				.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		urlBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&id=" + id);
		urlBuffer.append("&fs=" + score);

		// A float is appended in Java's default text form, e.g. 12.5f becomes time=12.5; the added
		// empty strings change nothing.
		urlBuffer.append("&time=" + time + "");
		urlBuffer.append("&sl=" + sl + "");
		urlBuffer.append("&cs=" + cs + "");

		new JsonResponseParser(null, context, urlBuffer.toString(),
				"HlxyAddJxyzdf", handler).start();

	}

	/**
	 * 提交视频评论
	 * 
	 * @param handler
	 * @param context
	 * @param id
	 * @param content
	 */
	public static void submitReply(Handler handler, Context context, String id,
			String content) {
		// The reply text is URL-encoded twice with UTF-8, so a space becomes + and then %2B, and 你
		// becomes %E4%BD%A0 and then %25E4%25BD%25A0.
		try {
			content = URLEncoder.encode(URLEncoder.encode(content, "UTF-8"),
                    "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			// If encoding throws, content keeps the value it had before the failed call.
			e1.printStackTrace();
		}

		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.http_ip));
		urlBuffer.append("V3jxspServlet.hlxy?method=HlxyAddGkhf");
		urlBuffer
				.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		urlBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&id=" + id);
		urlBuffer.append("&nr=" + content);
		new JsonResponseParser(null, context, urlBuffer.toString(),
				"HlxyAddGkhf", handler).start();

	}

	/**
	 * 获取教学指导视频列表
	 * 
	 * @param handler
	 * @param context
	 * @param page
	 */
	public static void loadTeachingList(Handler handler, Context context,
			int page) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.http_ip));
		urlBuffer.append("V3jxyzServlet.hlxy?method=HlxygetJxyzlist");
		urlBuffer
				.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		// The teaching list sends no yhbh parameter, only hlxytj, hlxylx and page.
		urlBuffer.append("&page=" + page);
		new JsonResponseParser(null, context, urlBuffer.toString(),
				"HlxygetJxyzlist", handler).start();
	}

	/**
	 * 获取软件教学列表
	 * 
	 * @param handler
	 * @param context
	 * @param page
	 */
	public static void loadSoftwareList(Handler handler, Context context,
			int page) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.http_ip));
		urlBuffer.append("V3jxrjServlet.hlxy?method=HlxygetJxrjlist");
		urlBuffer
				.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		urlBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		urlBuffer.append("&page=" + page);
		// The software list uses HttpRequestThread2 with the connectivity manager from
		// LoginActivity instead of JsonResponseParser, and passes Hlxygetrjlist as its reply tag.
		new HttpRequestThread2(LoginActivity.getConnectivityManager(), context,
				urlBuffer.toString(), "Hlxygetrjlist", handler).start();
		// The finished URL is printed to standard output after the request has been started.
		System.out.println("========================="
				+ urlBuffer.toString());
	}
}
