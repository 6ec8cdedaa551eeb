/*
 * Builds the GET URLs for the score-analysis screens and starts one JsonResponseParser for each
 * request. Every URL is the http_ip string resource, then CjJsServlet.hlxy with a method name,
 * then session values read from AppSession at call time. Each method hands the URL, a tag string
 * and the caller's handler to the parser and starts it. The handlers in this package switch on
 * message codes 100, 1000, 2000 and 3000. Only requestXsByXm encodes a parameter before sending
 * it.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChengJiRequests {
	
	/**
	 * Unlike the list requests it sends no page, ksbh or zzbh, and its parser tag,
	 * getResultsInquiryZzbh, is not the servlet method name.
	 */
	public static void requestResultsInquiry(Handler handler, Context context) {
		StringBuffer sbUrl = new StringBuffer();
		// hmcbh and hlxytj both carry the session roster id, and hlxylx carries the user type.
		sbUrl.append(
				context.getResources().getString(R.string.http_ip)).append(
				"CjJsServlet.hlxy?method=HlxygetJsGlAndDkZzjg").append(
				"&hmcbh=" + AppSession.getInstance().getRosterId()).append("&hlxytj=" + AppSession.getInstance().getRosterId()).append("&hlxylx=" + AppSession.getInstance().getUserType());

		new JsonResponseParser(null, context, sbUrl.toString(),
				"getResultsInquiryZzbh", handler).start();
	}
	
	// 考试名称（首页）
	public static void requestKsxmListPage(Handler handler, Context context, int page) {
		StringBuffer sbUrl = new StringBuffer();
		// cpage carries the page number exactly as passed; ClassListFragment passes its load-more
		// counter here.
		sbUrl.append(
				context.getResources().getString(R.string.http_ip)).append(
				"CjJsServlet.hlxy?method=HlxygetKsxmListPage").append(
				"&hmcbh=" + AppSession.getInstance().getRosterId()).append("&hlxytj=" + AppSession.getInstance().getRosterId()).append("&hlxylx=" + AppSession.getInstance().getUserType()).append("&cpage=" + page);

		new JsonResponseParser(null, context, sbUrl.toString(),
				"HlxygetKsxmListPage", handler).start();
	}
	
	// 考试名称：班级名称（二级页面）
	public static void requestZzByKsxmbh(ClassItemAcitivty.ResultHandler handler, Context context, String ksbh) {
		StringBuffer sbUrl = new StringBuffer();
		// ksbh is appended as passed in, after the same three session parameters the other
		// requests send.
		sbUrl.append(
				context.getResources().getString(R.string.http_ip)).append(
				"CjJsServlet.hlxy?method=HlxygetZzByKsxmbh").append("&hlxytj=" + AppSession.getInstance().getRosterId()).append("&hlxylx=" + AppSession.getInstance().getUserType()).append(
				"&hmcbh=" + AppSession.getInstance().getRosterId()).append("&ksbh=" + ksbh);

		new JsonResponseParser(null, context, sbUrl.toString(),
				"HlxygetZzByKsxmbh", handler).start();
	}
	
	// 班级成绩分析
	public static void requestBjcjfx(LineChartActivity.ChartHandler handler, Context context, String ksbh, String zzbh) {
		StringBuffer sbUrl = new StringBuffer();
		// ksbh and zzbh are both appended as passed in, so this request is narrowed by two
		// caller-supplied values rather than one.
		sbUrl.append(
				context.getResources().getString(R.string.http_ip)).append(
				"CjJsServlet.hlxy?method=HlxyBjcjfx").append("&hlxytj=" + AppSession.getInstance().getRosterId()).append("&hlxylx=" + AppSession.getInstance().getUserType()).append(
				"&hmcbh=" + AppSession.getInstance().getRosterId()).append("&ksbh=" + ksbh).append("&zzbh=" + zzbh);

		new JsonResponseParser(null, context, sbUrl.toString(),
				"HlxyBjcjfx", handler).start();
	}
	
	// 按姓名查询学生
	public static void requestXsByXm(String xm, String zzbh, int page, Handler handler, Context context) {
		// Two passes of URLEncoder: the first turns the name into UTF-8 escapes and the second
		// escapes each % and + it produced, so "a b" becomes "a+b", then "a%2Bb".
		try {
			// 编码两次
			xm = URLEncoder.encode(URLEncoder.encode(xm, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {

			// On failure only the trace is printed, and xm goes out with its raw value.
			e1.printStackTrace();
		}
		StringBuffer sbUrl = new StringBuffer();
		sbUrl.append(
				context.getResources().getString(R.string.http_ip)).append(
				"CjJsServlet.hlxy?method=HlxygetXsByXm").append(
				"&hlxytj=" + AppSession.getInstance().getRosterId()).append("&hlxylx=" + AppSession.getInstance().getUserType()).append("&zzbh=" + zzbh).append(
				"&cpage=" + page).append("&xm="+xm);

		// Spaces are stripped from the whole URL, not just the name; the encoded name has none
		// left, so this only affects zzbh, the base address or the session values.
		new JsonResponseParser(null, context, sbUrl.toString().replaceAll(" ", ""),
				"HlxygetXsByXm", handler).start();
	}
	
}
