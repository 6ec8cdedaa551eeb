/*
 * Shows one daily tip. The back and share buttons get listener objects built over this activity. A
 * JavaScript-enabled WebView shows the content, which fetchTsDetail delivers to ArticleHandler for
 * the "id" extra.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solrinor.school2015.R;

/**
 * 每日贴士详情页面
 * 
 */
@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class Layout2ListItemActivity extends Activity {
	
	WebView webView;
	ImageButton shareButton;
	// The handler is built over this activity at field initialisation and then given to
	// fetchTsDetail.
	Handler handler = new ArticleHandler(this);
	
    // These are static, so any instance's stored share values are visible to every other instance.
    static String shareUrl;
    static String shareFbt;
    static String shareTitle;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout2_list_item_activity);

		ImageView iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(new CloseClickListener(this));

		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new ShareClickListener(this));

		webView = (WebView) findViewById(R.id.wv_nr);
		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		String id = getIntent().getStringExtra("id");
		// A missing "id" extra is passed on as null.
		ChildsTeacherApi.fetchTsDetail(handler, this, id);
	}

}
