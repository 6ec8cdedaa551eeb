/*
 * Screen that shows a fixed web page in a WebView with JavaScript, file access and built-in zoom
 * turned on. A loading dialog is shown once the load has been started and is dismissed when the
 * WebView client reports a finished page. The on-screen back button and the hardware back key both
 * step back through the WebView history first, and close the activity only when no history is
 * left.
 */
package com.solrinor.school2015.main.mainpage.teng_xun_ke_tang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

@SuppressLint("SetJavaScriptEnabled")
public class TengXunKeTangMainActivity extends Activity implements View.OnClickListener {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teng_xun_ke_tang_acitvity);
		initWebView();
	}

	private void initWebView() {
		Button btBack = (Button) findViewById(R.id.bt_back);
		btBack.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.wv_tengxun);

		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);

		webSettings.setJavaScriptEnabled(true);
		// 设置缩放开关
		webSettings.setBuiltInZoomControls(true);

		webView.loadUrl("http://jyl.ke.qq.com");
		webView.setWebViewClient(new TengXunWebViewClient());
		
		// Shown after loadUrl has started the load; onPageFinished dismisses it, and that callback
		// also runs for every later page the user opens.
		LoadingDialogHelper.showDialog(this);
	}

	@Override
	public void onClick(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	private class TengXunWebViewClient  extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LoadingDialogHelper.dismissDialog();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only when the key closes the activity. After stepping back in the history
		// it returns false, and other keys go to the default handling.
		boolean isExit = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
			webView.goBack(); // 后退
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isExit = true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return isExit;
	}
}
