/*
 * Builds GET URLs for the exam list, delete, add and update calls, and hands each one to a new
 * JsonResponseParser that is started at once. Every request carries the session's user number and
 * type. The method tag given to the parser matches the servlet method named in the URL, and the
 * caller's Handler is passed along for the reply.
 */
package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class ExamRequests {
	//考试列表
	public static void requestResultList(Handler resultHandler, Context context, int page) {
		// hlxytj and yhbh both carry getUserNumber(). The page is sent as cpage.
		String url = new StringBuffer()
			.append(context.getResources().getString(R.string.http_ip))
			.append("V3ksServlet.hlxy?method=Hlxygetkslist")
			.append("&hlxytj="+AppSession.getInstance().getUserNumber())
			.append("&hlxylx="+AppSession.getInstance().getUserType())
			.append("&yhbh="+AppSession.getInstance().getUserNumber())
			.append("&cpage="+page)
			.toString();
		new JsonResponseParser(null, context, url, "Hlxygetkslist", resultHandler).start();
	}
	
	//删除该考试
	public static void requestDelete(Handler resultHandler, Context context, String id) {
		// Unlike add and update, the id is appended without URL encoding, so it must already be
		// valid in a query string.
		String url = new StringBuffer()
		.append(context.getResources().getString(R.string.http_ip))
		.append("V3ksServlet.hlxy?method=Hlxydelks")
		.append("&hlxytj="+AppSession.getInstance().getUserNumber())
		.append("&hlxylx="+AppSession.getInstance().getUserType())
		.append("&id="+id)
		.toString();
		new JsonResponseParser(null, context, url, "Hlxydelks", resultHandler).start();
	}
	
	//添加该考试 
	public static void requestAdd(Handler resultHandler, Context context, String nd, int xq, int kslx, String ksmc, ArrayList<Map<String, String>> kclist) {
		String encodedKsmc = ksmc;
		String encodedNd = nd;
		String encodedKclist = null;
		// Text fields are URL-encoded twice, so the servlet must decode twice: a space becomes "+"
		// and then "%2B", and "/" becomes "%2F" and then "%252F". kclist is sent as its toString()
		// text; for an ArrayList of HashMaps that is the form [{k=v, ...}].
		try {
			encodedKsmc = URLEncoder.encode(
					URLEncoder.encode(ksmc,"UTF-8")
					,"UTF-8");
			encodedNd = URLEncoder.encode(
					URLEncoder.encode(nd, "UTF-8")
					,"UTF-8");
			encodedKclist = URLEncoder.encode(
					URLEncoder.encode(kclist.toString(), "UTF-8")
					,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			e.printStackTrace();
		}
		// xq and kslx are ints and need no encoding. yhbh repeats the user number, as in the list
		// request.
		String url = new StringBuffer()
		.append(context.getResources().getString(R.string.http_ip))
		.append("V3ksServlet.hlxy?method=Hlxyaddks")
		.append("&hlxytj="+AppSession.getInstance().getUserNumber())
		.append("&hlxylx="+AppSession.getInstance().getUserType())
		.append("&yhbh="+AppSession.getInstance().getUserNumber())
		.append("&nd="+encodedNd)
		.append("&xq="+xq)
		.append("&kslx="+kslx)
		.append("&ksmc="+encodedKsmc)
		.append("&kclist="+encodedKclist)
		.toString();
		new JsonResponseParser(null, context, url, "Hlxyaddks", resultHandler).start();
	}
	
	//修改该考试
	public static void requestUpdate(Handler resultHandler, Context context, String id, String nd, int xq, int kslx, String ksmc, ArrayList<Map<String, String>> kclist) {
		// Same double encoding as requestAdd; the extra parameter is the id of the exam being
		// changed, which is appended unencoded.
		String encodedKsmc = ksmc;
		String encodedNd = nd;
		String encodedKclist = null;
		try {
			encodedKsmc = URLEncoder.encode(
					URLEncoder.encode(ksmc,"UTF-8")
					,"UTF-8");
			encodedNd = URLEncoder.encode(
					URLEncoder.encode(nd, "UTF-8")
					,"UTF-8");
			encodedKclist = URLEncoder.encode(
					URLEncoder.encode(kclist.toString(), "UTF-8")
					,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = new StringBuffer()
		.append(context.getResources().getString(R.string.http_ip))
		.append("V3ksServlet.hlxy?method=Hlxyupdateks")
		.append("&hlxytj="+AppSession.getInstance().getUserNumber())
		.append("&hlxylx="+AppSession.getInstance().getUserType())
		.append("&yhbh="+AppSession.getInstance().getUserNumber())
		.append("&id="+id)
		.append("&nd="+encodedNd)
		.append("&xq="+xq)
		.append("&kslx="+kslx)
		.append("&ksmc="+encodedKsmc)
		.append("&kclist="+encodedKclist)
		.toString();
		new JsonResponseParser(null, context, url, "Hlxyupdateks", resultHandler).start();
	}
}
