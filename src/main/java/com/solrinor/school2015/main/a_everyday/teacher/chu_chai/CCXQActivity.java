/*
 * Shows one business-trip record in a WebView. onCreate sets up the view and buffer, then requests
 * the record by the "qjtbh" intent extra together with the session's roster id and user type. The
 * handler turns the returned NoticeItem into escaped HTML paragraphs and loads them. A null item
 * closes the screen. Links tapped in the page open in an external viewer.
 */
package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class CCXQActivity extends Activity {
	ConnectivityManager connectivityManager;
	CCXQDetailHandler handler =new CCXQDetailHandler();
	WebView webView ;
	/**
	 * Created in initWebView, which has to run before any reply is handled. Each reply appends to
	 * the same buffer.
	 */
	StringBuffer detailBuffer;
	ImageButton backButton;

	private void loadDetail() {
		LoadingDialogHelper.showDialog(this);
		// Unlike ResultsInquiry, this request gives the parser a ConnectivityManager.
		connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		String url = new StringBuilder(getResources().getString(R.string.http_ip))
				.append("QjtServlet.hlxy?")
				.append("method=HlxygetCcdxx&")
				.append("qjtbh=").append(getIntent().getStringExtra("qjtbh")).append("&")
				.append("hlxytj=").append(AppSession.getInstance().getRosterId()).append("&")
				.append("hlxylx=").append(AppSession.getInstance().getUserType()).toString();
		
		JsonResponseParser parser = new JsonResponseParser(
				connectivityManager, this, url, "getChuChaiCaoGaoXiangQing",
				handler);
		
		parser.start();
	}
	/**
	 * String.valueOf turns null into "null" before escaping, and htmlEncode turns "a<b" into
	 * "a&lt;b", so server text can't add markup.
	 */
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	private void initWebView()
		{
		
			webView = (WebView) findViewById(R.id.web);
			
			webView.getSettings().setJavaScriptEnabled(true); // 支持javascript
			
			webView.requestFocus();
			
			webView.setWebViewClient(new ExternalLinkWebViewClient());
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			detailBuffer=new StringBuffer();
			
		}
		class CCXQDetailHandler extends Handler{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				LoadingDialogHelper.dismissDialog();
				NoticeItem item=(NoticeItem)msg.obj;
				// A null NoticeItem ends the activity instead of showing an empty page.
				if(item==null){
					finish();
				}else{
					detailBuffer.append("<p>开始日期：" + htmlText(item.getStartDate()) + "<p>");
					detailBuffer.append("<p>截止日期：" + htmlText(item.getEndDate()) + "<p>");
					detailBuffer.append("<p>申请日期："+ htmlText(item.getApplyDate()) + "<p>");
					detailBuffer.append("<p>出差类型：" + htmlText(item.getTripTypeName()) + "<p>");
					detailBuffer.append("<p>出差事项：" + htmlText(item.getMatter()) + "<p>");
					detailBuffer.append("<p>审核人：" + htmlText(item.getReviewer()) + "<p>");
					detailBuffer.append("<p>审核日期："+ htmlText(item.getReviewDate()) + "<p>");
					detailBuffer.append("<p>审核意见：" + htmlText(item.getReviewOpinion()) + "<p>");
					detailBuffer.append("<p>审核状态：" + htmlText(item.getTripStatus()) + "<p>");
					
					// The page includes Chinese labels, so UTF-8 is set here and passed again to
					// loadDataWithBaseURL.
					webView.getSettings().setDefaultTextEncodingName("UTF-8");
					webView.loadDataWithBaseURL(null, detailBuffer.toString(),"text/html", "UTF-8", null);
				}
			}
		}
		
		@Override
		@SuppressLint("SetJavaScriptEnabled")
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_content);
			backButton = (ImageButton) findViewById(R.id.back);
			backButton.setOnClickListener(new FinishClickListener(this));
			// initWebView comes before loadDetail, so webView and detailBuffer exist before a
			// reply can arrive.
			initWebView();
			loadDetail();
		}
		// Opens links from the detail page in an external browser
		class ExternalLinkWebViewClient extends WebViewClient
		{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				
				// Returning true stops the WebView from loading the URL itself after the intent
				// has been sent.
				return true;
			}
		}
}
