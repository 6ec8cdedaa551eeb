/*
 * Builds GET URLs for the training search and detail calls on the server named by the http_ip
 * string resource. Each method starts a JsonResponseParser with a method name and the caller's
 * Handler. The parser passes the results to that Handler, where ListHandler and ItemDetailsHandler
 * switch on the what codes.
 */
package com.solrinor.school2015.main.a_everyday.TeSePeiXun;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PeixunRequests {

	/**
	 * A null keyword makes URLEncoder.encode throw; the activity passes "" or the trimmed search
	 * text.
	 */
	public static void searchList(Handler handler,Context context,int page,String keyword){
		try {
			// Encodes twice, so a '%' made by the first pass becomes "%25" in the URL.
			keyword = URLEncoder.encode(keyword, "UTF-8");
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuffer buffer = new StringBuffer(context.getResources()
				.getString(R.string.http_ip));
		buffer.append("V3tspxServlet.hlxy?method=Hlxygettspxlist");
		buffer.append("&cpage=" + page);
		buffer.append("&mc=" + keyword);
		JsonResponseParser parser = new JsonResponseParser(null,context, buffer.toString(),
				"Hlxygettspxlist", handler);
		parser.start();
		
	}
	
	public static void loadDetail(Handler handler,Context context,String id){
		// A missing session user number is sent as yhbh=0.
		String uid = AppSession.getInstance().getUserNumber();
		if (uid == null) {
			uid = "0";
		}
		StringBuffer buffer = new StringBuffer(context.getResources()
				.getString(R.string.http_ip));
		buffer.append("V3tspxServlet.hlxy?method=Hlxygetpxxq");
		// The id is appended without encoding.
		buffer.append("&id=" + id);
		buffer.append("&yhbh=" + uid);
		JsonResponseParser parser = new JsonResponseParser(null,context, buffer.toString(),
				"Hlxygetpxxq", handler);
		parser.start();
	}

}
