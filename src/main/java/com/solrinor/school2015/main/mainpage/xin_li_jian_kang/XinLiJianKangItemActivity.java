/*
 * Detail screen for one item. It reads the id extra, shows a loading dialog and asks
 * XinLiJianKangApi for the detail, and XinLiJianKangDetailHandler turns the result into HTML in
 * the WebView. The back and share buttons get their own listeners.
 */
package com.solrinor.school2015.main.mainpage.xin_li_jian_kang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

@SuppressLint("SetJavaScriptEnabled")
public class XinLiJianKangItemActivity extends Activity {
	WebView webView;

	/**
	 * Created by the field initialisers before onCreate runs, so it already exists when loadDetail
	 * receives it.
	 */
	Handler detailHandler = new XinLiJianKangDetailHandler(this);
	/**
	 * Static, so it is shared by every instance and outlives this screen; the detail handler sets
	 * it and the share listener reads it.
	 */
	static String shareUrl;
	static String shareTitle;
	static String shareSubtitle;
	ImageButton shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout2_list_item_activity);

		ImageView backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(new XinLiJianKangDetailBackListener(this));

		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new XinLiJianKangDetailShareListener(this));

		((TextView) findViewById(R.id.tv_title)).setText("详细内容");

		webView = (WebView) findViewById(R.id.wv_nr);
		webView.getSettings().setJavaScriptEnabled(true);
		// Single-column layout fits the HTML into one column as wide as the view.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		Intent intent = getIntent();
		// A missing extra gives null, which loadDetail appends as id=null.
		String id = intent.getStringExtra("id");

		LoadingDialogHelper.showDialog(this);
		XinLiJianKangApi.loadDetail(detailHandler, this, id);
	}

}
