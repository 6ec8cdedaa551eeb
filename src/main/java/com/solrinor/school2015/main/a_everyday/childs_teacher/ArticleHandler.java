/*
 * Receives result messages for the article screen and turns them into changes to its UI. Every
 * message first closes the loading dialog. Code 100 carries a Bundle. Its values are stored in
 * static share fields, which ShareClickListener reads later, and are rendered as HTML in the
 * activity's web view. Codes 2000 and 3000 each show a short toast and print a console line. Codes
 * 200 and 1000 do nothing beyond closing the dialog.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

class ArticleHandler extends Handler {

	final Layout2ListItemActivity activity;

	ArticleHandler(Layout2ListItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		LoadingDialogHelper.dismissDialog();

		if (what == 100) {
			Bundle bdl = (Bundle) msg.obj;
			StringBuffer webData = new StringBuffer();
			// These statics outlive this activity instance and are what ShareClickListener sends,
			// so a share before a 100 message arrives uses earlier values or null.
			Layout2ListItemActivity.shareUrl = bdl.getString("http");
			Layout2ListItemActivity.shareTitle = bdl.getString("bt");
			Layout2ListItemActivity.shareFbt = bdl.getString("fbt");
			// nr must be present or this call throws; CRLF line ends become <br/> so line breaks
			// still show once the text is HTML.
			String replace = bdl.getString("nr").replace("\r\n", "<br/>");
			// String.valueOf turns a missing bt or fbt into the text "null" instead of throwing,
			// and htmlEncode escapes characters such as < and &.
			webData.append(
					"<div style='color:#333;font-size:16px;text-align:left;padding-left:1px;font-weight:300;'>@ "
							+ TextUtils.htmlEncode(String.valueOf(bdl.getString("bt"))) + "</div>").append(
					"<div style='color:#333;padding-top:10px;font-size:14px;text-align:left;padding-left:1px;font-weight:300;'>"
							+ TextUtils.htmlEncode(String.valueOf(bdl.getString("fbt"))) + "</div>");
			webData.append("<body>" + replace + "<br/>"
					+ TextUtils.htmlEncode(String.valueOf(bdl.getString("rq")))
					+ "</body>");
			// With a null base URL, WebView treats the page as about:blank.
			activity.webView.loadDataWithBaseURL(null, webData.toString(),
					"text/html", "UTF-8", null);

		} else if (what == 200) {

		} else if (what == 1000) {

		} else if (what == 2000) {
			Toast.makeText(activity, R.string.login_wuxiangying,
					Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
		} else if (what == 3000) {
			Toast.makeText(activity, R.string.zhuce_lianwang,
					Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
		}
	}
}
