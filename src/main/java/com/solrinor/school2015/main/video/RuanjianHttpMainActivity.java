package com.solrinor.school2015.main.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

/**
 * 软件教学网页：打开上一页面传入的地址 "http"，标题为 "biaoti"
 */
@SuppressLint("SetJavaScriptEnabled")
public class RuanjianHttpMainActivity extends Activity implements View.OnClickListener {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruanjian_http_main);
		((TextView) findViewById(R.id.shangmiankan)).setText(getIntent().getStringExtra("biaoti"));
		((ImageButton) findViewById(R.id.back)).setOnClickListener(this);

		webView = (WebView) findViewById(R.id.wv_ruanjian);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 设置缩放开关
		webSettings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new RuanjianWebViewClient());
		webView.loadUrl(getIntent().getStringExtra("http"));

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

	private class RuanjianWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LoadingDialogHelper.dismissDialog();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
			webView.goBack(); // 后退
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
