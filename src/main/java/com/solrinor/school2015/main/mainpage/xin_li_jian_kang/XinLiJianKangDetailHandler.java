/*
 * Handler for detail-request results in XinLiJianKangItemActivity. Every message first dismisses
 * the loading dialog. Code 100 carries a Bundle whose fields are copied into the activity's share
 * fields and assembled into an HTML page for its WebView. Codes 2000 and 3000 show toasts, and
 * other codes do nothing more.
 */
package com.solrinor.school2015.main.mainpage.xin_li_jian_kang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

class XinLiJianKangDetailHandler extends Handler {

	final XinLiJianKangItemActivity itemActivity;

	XinLiJianKangDetailHandler(XinLiJianKangItemActivity activity) {
		itemActivity = activity;
	}

	/**
	 * HTML-escapes text from the bundle and passes null through; appending a null String to a
	 * StringBuffer writes the four letters null.
	 */
	private static String htmlText(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		LoadingDialogHelper.dismissDialog();

		switch (msg.what) {
		case 100:
			Bundle bundle = (Bundle) msg.obj;
			StringBuffer sb = new StringBuffer();

			itemActivity.shareUrl = bundle.getString("http");
			itemActivity.shareTitle = bundle.getString("bt");
			itemActivity.shareSubtitle = bundle.getString("fbt");

			// nr is inserted unescaped so that its markup renders, with only CRLF line breaks
			// turned into br tags. A missing nr throws here because replace is called on null.
			String nr = bundle.getString("nr").replace("\r\n", "<br/>");
			// Title and subtitle come first in their own styled divs, followed by the body, then
			// the date and read count.
			sb.append("<div style='color:#333;font-size:16px;text-align:left;padding-left:1px;font-weight:300;'>@ ");
			sb.append(htmlText(bundle.getString("bt")));
			sb.append("</div>");
			sb.append("<div style='color:#333;padding-top:10px;font-size:14px;text-align:left;padding-left:1px;font-weight:300;'>");
			sb.append(htmlText(bundle.getString("fbt")));
			sb.append("</div>");
			sb.append("<body>");
			sb.append(nr);
			sb.append("<br/>");
			sb.append(htmlText(bundle.getString("rq")));
			sb.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp阅读：");
			sb.append(htmlText(bundle.getString("yds")));
			sb.append("</body>");

			// Uses a null base URL and an explicit UTF-8 encoding so the assembled string renders
			// as HTML.
			itemActivity.webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
			break;

		case 200:
		case 1000:
			break;
		case 2000:
			Toast.makeText(itemActivity, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
			break;

		case 3000:
			Toast.makeText(itemActivity, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
			break;
		default:
			break;
		}
	}

}
