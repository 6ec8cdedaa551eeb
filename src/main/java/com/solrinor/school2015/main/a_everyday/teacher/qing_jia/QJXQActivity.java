/*
 * Shows one leave record read-only. onCreate wires the back button, prepares a WebView and
 * requests the record named by the intent's qjtbh extra. DetailHandler takes the parsed NoticeItem
 * and closes the screen when it is null; otherwise it renders the fields as HTML-escaped
 * paragraphs in the WebView. Link taps inside the page go to whichever app handles the URL.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

/**
 * 请假明细
 */
public class QJXQActivity extends Activity {

	/**
	 * Handles every reply whatever its what code; only msg.obj is checked.
	 */
	DetailHandler detailHandler = new DetailHandler();
	ConnectivityManager connectivityManager;
	ImageButton backButton;
	WebView webView;
	/**
	 * Collects the page HTML. It is created in initWebView, which onCreate runs before it starts
	 * the request, so it exists when a reply arrives.
	 */
	StringBuffer contentBuffer;

	private void loadDetail() {
		LoadingDialogHelper.showDialog(this);
		connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		String url = getResources().getString(R.string.http_ip) +
				"QjtServlet.hlxy?method=HlxygetQjtxx&qjtbh=" + getIntent().getStringExtra("qjtbh") +
				"&hlxytj=" + AppSession.getInstance().getRosterId() +
				"&hlxylx=" + AppSession.getInstance().getUserType();
		JsonResponseParser parser = new JsonResponseParser(connectivityManager, this, url,
				"getQingJiaTiaoXiangQing", detailHandler);
		parser.start();
	}

	private void initWebView() {
		webView = (WebView) this.findViewById(R.id.web);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.setWebViewClient(new LinkOpenClient());
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		contentBuffer = new StringBuffer();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);

		backButton = (ImageButton) this.findViewById(R.id.back);
		backButton.setOnClickListener(new FinishClickListener(this));
		initWebView();

		loadDetail();
	}

	// 转义服务器返回的文字,防止其作为 HTML 被执行
	private static String escape(Object value) {
		// String.valueOf turns a null field into the text "null". htmlEncode then escapes <, >, &
		// and quotes, so server text cannot form markup or script in the JavaScript-enabled view.
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	class DetailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			NoticeItem item = (NoticeItem) msg.obj;
			if (item == null) {
				finish();
			}else {
				contentBuffer.append("<p>\u8bf7\u5047\u7c7b\u578b\uff1a" + escape(item.getLeaveType()) + "<p>");
				contentBuffer.append("<p>\u5f00\u59cb\u65e5\u671f\uff1a" + escape(item.getStartDate()) + "<p>");
				contentBuffer.append("<p>\u622a\u6b62\u65e5\u671f\uff1a" + escape(item.getEndDate()) + "<p>");
				contentBuffer.append("<p>\u7533\u8bf7\u65e5\u671f\uff1a" + escape(item.getApplyDate()) + "<p>");
				contentBuffer.append("<p>\u8bf7\u5047\u539f\u56e0\uff1a" + escape(item.getReason()) + "<p>");
				contentBuffer.append("<p>\u5ba1\u6838\u4eba\uff1a" + escape(item.getReviewer()) + "<p>");
				contentBuffer.append("<p>\u5ba1\u6838\u65e5\u671f\uff1a" + escape(item.getReviewDate()) + "<p>");
				contentBuffer.append("<p>\u5ba1\u6838\u610f\u89c1\uff1a" + escape(item.getReviewOpinion()) + "<p>");
				contentBuffer.append("<p>\u5ba1\u6838\u72b6\u6001\uff1a" + escape(item.getReviewStatus()) + "<p>");
				
				webView.getSettings().setDefaultTextEncodingName("UTF-8");
				// The explicit UTF-8 encoding lets the non-ASCII labels and the escaped text
				// render as written.
				webView.loadDataWithBaseURL(null, contentBuffer.toString(), "text/html", "UTF-8", null);
			}
		}

	}

	class LinkOpenClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is handed to an ACTION_VIEW intent and the method returns true, so
			// the WebView itself never follows a link.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
			return true;
		}
	}

}
