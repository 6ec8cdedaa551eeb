/*
 * Builds GET URLs for several servlets and hands each to a new HttpRequestThread2 together with
 * the caller's Handler, so results reach that handler as messages rather than as return values.
 * Every method puts hlxytj and hlxylx from AppSession first, then any caller values in a fixed
 * order, and logs the URL to the console. Most methods also show the shared loading dialog before
 * the thread starts. Nothing here dismisses that dialog, so whichever handler receives the reply
 * must do it.
 */
package com.solrinor.school2015.main.video;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.HttpRequestThread2;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

/**
 * Static request builders. Each URL is the http_ip string resource followed directly by the
 * servlet path, so that resource must end exactly where the servlet name begins. The last
 * HttpRequestThread2 argument is the tag the handler uses to tell results apart.
 */
public class VideoApi {

	/**
	 * Sends only session values and no caller data, so the reply depends only on who is logged in;
	 * the reply carries the tag "HlxyGetJxyzCyhypm".
	 */
	public static void requestJxyzCyhypm(Handler handler, Context context) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getResources().getString(R.string.http_ip));
		stringBuffer.append("V3jxyzServlet.hlxy?method=HlxyGetJxyzCyhypm");
		// In every request here hlxytj and yhbh both carry getUserNumber(), and hlxylx carries
		// getUserType().
		stringBuffer.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		stringBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		// Showing the dialog before start() means it is already visible even if the reply comes
		// back at once.
		LoadingDialogHelper.showDialog(context);
		System.out.println("============================"
				+ stringBuffer.toString());
		new HttpRequestThread2(LoginActivity.getConnectivityManager(), context,
				stringBuffer.toString(), "HlxyGetJxyzCyhypm", handler).start();
	}

	/**
	 * Shows no dialog, unlike most requests here. With page 2 the URL ends
	 * "?method=HlxygetJxrjlist&hlxytj=<userNumber>&hlxylx=<userType>&page=2".
	 */
	public static void requestJxrjList(Handler handler, Context context,
			int page) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getResources().getString(R.string.http_ip));
		stringBuffer
				.append("V3jxrjServlet.hlxy?method=HlxygetJxrjlist");
		stringBuffer.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		stringBuffer.append("&page=" + page);
		// The tag "Hlxygetrjlistjiazai" does not match the method name in the URL, so a handler
		// must switch on this tag and not on HlxygetJxrjlist.
		new HttpRequestThread2(LoginActivity.getConnectivityManager(),
				context, stringBuffer.toString(),
				"Hlxygetrjlistjiazai", handler).start();
		System.out.println("=========================" + stringBuffer.toString());
	}

	/**
	 * Example: page 3 and bh "17" give a URL ending
	 * "method=HlxygetJxrjXx&hlxytj=<n>&hlxylx=<t>&yhbh=<n>&id=17&cpage=3"; bh is sent as id and
	 * page as cpage. Here the dialog appears before the URL is even built.
	 */
	public static void requestJxrjDetail(Handler handler, Context context,
			int page, String bh) {
		LoadingDialogHelper.showDialog(context);
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getResources().getString(R.string.http_ip));
		stringBuffer.append("V3jxrjServlet.hlxy?method=HlxygetJxrjXx");
		stringBuffer.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		stringBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&id=" + bh);
		stringBuffer.append("&cpage=" + page);
		System.out.println("============================"
				+ stringBuffer.toString());
		new HttpRequestThread2(LoginActivity.getConnectivityManager(),
				context, stringBuffer.toString(), "HlxygetJxrjXx",
				handler).start();
	}

	/**
	 * gk is the only caller value sent; the other parameters come from AppSession.
	 */
	public static void requestJxyzJsGk(Handler handler, Context context,
			String gk) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getResources().getString(R.string.http_ip));
		stringBuffer.append("V3jxyzServlet.hlxy?method=HlxyGetJxyzCyJsGk");
		stringBuffer.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		stringBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		// gk is appended exactly as passed, so a null argument becomes the text "null" in the
		// query.
		stringBuffer.append("&gk=" + gk);
		LoadingDialogHelper.showDialog(context);
		System.out.println("============================"
				+ stringBuffer.toString());
		new HttpRequestThread2(LoginActivity.getConnectivityManager(),
				context, stringBuffer.toString(),
				"HlxyGetJxyzCyJsGk", handler)
				.start();
	}

	/**
	 * jd, wd and dz are appended as given, in that order, after the four session values, so the
	 * caller must format them before calling.
	 */
	public static void addRcqd(Handler handler, Context context, String jd,
			String wd, String dz) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getResources().getString(R.string.http_ip));
		stringBuffer.append("V3rcqdServlet.hlxy?method=HlxyAddRcqd");
		stringBuffer.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		// xxbh takes getSchoolCode(); no other request here sends it.
		stringBuffer.append("&xxbh=" + AppSession.getInstance().getSchoolCode());
		stringBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&jd=" + jd);
		stringBuffer.append("&wd=" + wd);
		stringBuffer.append("&dz=" + dz);
		LoadingDialogHelper.showDialog(context);
		System.out.println("============================"
				+ stringBuffer.toString());
		// The tag here is the servlet path, not a method name, so the handler must match
		// "V3rcqdServlet.hlxy" to recognise this reply.
		new HttpRequestThread2(LoginActivity.getConnectivityManager(),
				context, stringBuffer.toString(),
				"V3rcqdServlet.hlxy", handler).start();
	}

	/**
	 * The argument order (zt, picbh, id, gk) differs from the query order; zt "1", picbh "p9", id
	 * "4", gk "0" gives a URL ending "&zt=1&id=4&picbh=p9&gk=0". Swapping picbh and id at a call
	 * site still builds a valid URL, but with the wrong values.
	 */
	public static void requestJxyzPicMsg(Handler handler, Context context,
			String zt, String picbh, String id, String gk) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getResources().getString(R.string.http_ip));
		stringBuffer.append("V3jxyzServlet.hlxy?method=HlxyGetJxyzCyPicMsg");
		stringBuffer.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		stringBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&zt=" + zt);
		stringBuffer.append("&id=" + id);
		stringBuffer.append("&picbh=" + picbh);
		stringBuffer.append("&gk=" + gk);
		LoadingDialogHelper.showDialog(context);
		System.out.println("============================"
				+ stringBuffer.toString());
		new HttpRequestThread2(LoginActivity.getConnectivityManager(),
				context, stringBuffer.toString(),
				"HlxyGetJxyzCyPicMsg", handler)
				.start();
	}

	/**
	 * Like requestJxyzCyhypm this sends session values only; the blank line below separates
	 * nothing, and no caller value follows.
	 */
	public static void requestJxyzGkList(Handler handler, Context context) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getResources().getString(R.string.http_ip));
		stringBuffer.append("V3jxyzServlet.hlxy?method=HlxyGetJxyzCyGklist");
		stringBuffer.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		stringBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());

		LoadingDialogHelper.showDialog(context);
		System.out.println("============================"
				+ stringBuffer.toString());
		new HttpRequestThread2(LoginActivity.getConnectivityManager(),
				context, stringBuffer.toString(),
				"HlxyGetJxyzCyGklist", handler)
				.start();
	}

	/**
	 * page is sent unchanged, so the caller decides which page comes next; page 1 gives a URL
	 * ending "&yhbh=<n>&page=1".
	 */
	public static void requestRcqdList(Handler handler, Context context, int page) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getResources().getString(R.string.http_ip));
		stringBuffer.append("V3rcqdServlet.hlxy?method=HlxyGetRcqdlist");
		stringBuffer.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		stringBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&page=" + page);
		LoadingDialogHelper.showDialog(context);
		System.out.println("============================"
				+ stringBuffer.toString());
		new HttpRequestThread2(LoginActivity.getConnectivityManager(),
				context, stringBuffer.toString(),
				"HlxyGetRcqdlist", handler)
				.start();
	}

	
	/**
	 * 与 requestJxrjDetail 相同的请求，但不显示对话框，结果以 "HlxygetJxrjXxjiazai" 标记
	 */
	public static void requestJxrjDetailNextPage(Handler handler,
												 Context context, int page, String bh) {
		// The URL is built exactly as in requestJxrjDetail, so a handler tells first-page and
		// later-page replies apart only by their tags.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getResources().getString(R.string.http_ip));
		stringBuffer.append("V3jxrjServlet.hlxy?method=HlxygetJxrjXx");
		stringBuffer.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		stringBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&id=" + bh);
		stringBuffer.append("&cpage=" + page);
		System.out.println("============================"
				+ stringBuffer.toString());
		new HttpRequestThread2(LoginActivity.getConnectivityManager(),
				context, stringBuffer.toString(),
				"HlxygetJxrjXxjiazai", handler).start();
	}
	/**
	 * 与 requestRcqdList 相同的请求，结果以 "HlxyGetRcqdlist1" 标记
	 */
	public static void requestRcqdListAlt(Handler handler, Context context, int page) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(context.getResources().getString(R.string.http_ip));
		stringBuffer.append("V3rcqdServlet.hlxy?method=HlxyGetRcqdlist");
		stringBuffer.append("&hlxytj=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&hlxylx=" + AppSession.getInstance().getUserType());
		stringBuffer.append("&yhbh=" + AppSession.getInstance().getUserNumber());
		stringBuffer.append("&page=" + page);
		LoadingDialogHelper.showDialog(context);
		System.out.println("============================"
				+ stringBuffer.toString());
		// The URL matches requestRcqdList; if either builder changes, the two tags no longer stand
		// for the same request.
		new HttpRequestThread2(LoginActivity.getConnectivityManager(),
				context, stringBuffer.toString(),
				"HlxyGetRcqdlist1", handler)
				.start();
	}

}
