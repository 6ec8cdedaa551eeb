/*
 * Shows one topic in detail: fixed text fields, web content, a list of replies, a reply box and a
 * share button. onCreate binds the views, enables JavaScript in the WebView with single-column
 * layout, and reads the "id" extra. It then requests page 1 of the topic through ListItemHandler.
 * Load-more requests further pages for the same id. addReplyItem appends one inflated reply row to
 * contentLayout for each Bundle it is given. The share button opens Share_Activity using the
 * static share fields.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.mainpage.Share_Activity;
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日话题更多页面点击详情页面
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class Layout1ListItemActivity extends Activity implements
		View.OnClickListener, LinearLayoutRefresh.OnRefreshListener {
	
	TextView sourceView;
	TextView readCountView;
	TextView nicknameView;
	TextView titleView;
	TextView subtitleView;
	TextView dateView;
	ImageView avatarView;
	ImageView backButton;
	WebView webView;
	EditText inputEdit;
	Button replyButton;
	LinearLayout contentLayout;
    String itemId;
	ImageButton shareButton;
	List<Bundle> items = new ArrayList<Bundle>();
	boolean firstLoad = true;
	int page = 1;
	boolean hasMore = true;
	LinearLayoutRefresh refreshLayout;
	Handler handler = new ListItemHandler(this);
	
	/**
	 * These are static, so they hold whatever any instance stored last. The share click reads them
	 * at that moment.
	 */
	static String shareTitle;
	static String shareFbt;
	static String shareUrl;
	String replyText;//回复的内容
	String shareSubject;
	String shareContent;

	@Override
	public void onRefresh() {
		// Only the refresh layout is reset; the detail is not requested again.
		refreshLayout.reset();
	}

	public void addReplyItem(Bundle b) {
		View view = getLayoutInflater().inflate(R.layout.layout1_list_item_activity_item,null);
		ImageView iv_yhtx = (ImageView) view.findViewById(R.id.iv_yhtx);
		TextView tv_yhnc = (TextView) view.findViewById(R.id.tv_yhnc);
		TextView tv_nr = (TextView) view.findViewById(R.id.tv_nr);
		TextView tv_rq = (TextView) view.findViewById(R.id.tv_rq);
		// 头像
		String tx = b.getString("yhtx");
		// Only an empty string skips the image. A missing "yhtx" yields null, which passes this
		// check and goes to the loader.
		if (!"".equals(tx)) {
			// 指定图片
			ImageLoader.getInstance().displayImage(tx, iv_yhtx);
		}
		tv_yhnc.setText(b.getString("yhnc"));
		tv_nr.setText(b.getString("nr"));
		tv_rq.setText(b.getString("rq"));
		// Rows are only appended, so each call lengthens the thread below the existing rows.
		contentLayout.addView(view);
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			page++;
			// Every page is requested for the itemId read in onCreate.
			ChildsTeacherApi.fetchHtDetail(handler, this, itemId, page);
		} else {
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.back:
			finish();
			break;
		// 回复
		case R.id.bt_huifu:
			// The reply text is read at click time and sent as it is, with no empty check, while
			// the wait dialog is shown.
			LoadingDialogHelper.showWaitDialog(this);
			replyText = inputEdit.getText().toString();
			ChildsTeacherApi.addHtReply(handler, this, itemId, replyText);
			break;
		// 分享
		case R.id.btn_share:
			Intent i = new Intent(this, Share_Activity.class);
			i.putExtra("http", shareUrl);// 跳转链接
			i.putExtra("share_fbt", shareFbt);// 子标题
			// The share title is prefixed with "【今日话题】", so a topic "A" is shared as "【今日话题】A".
			i.putExtra("share_bt", "【今日话题】" + shareTitle);// 标题
			startActivity(i);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout1_list_item_activity);
		// text
		sourceView = (TextView) findViewById(R.id.tv_lai_yuan);
		readCountView = (TextView) findViewById(R.id.tv_read_count);
		nicknameView = (TextView) findViewById(R.id.tv_yhnc);
		titleView = (TextView) findViewById(R.id.tv_bt);
		subtitleView = (TextView) findViewById(R.id.tv_fbt);
		dateView = (TextView) findViewById(R.id.tv_rq);

		// input
		inputEdit = (EditText) findViewById(R.id.et_shuru);

		// buttns
		replyButton = (Button) findViewById(R.id.bt_huifu);
		replyButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.iv_yhtx);

		contentLayout = (LinearLayout) findViewById(R.id.scrollview_layout);
		// webView
		webView = (WebView) findViewById(R.id.wv_nr);
		WebSettings wSet = webView.getSettings();
		// JavaScript must be on for scripts in the loaded content to run. SINGLE_COLUMN fits the
		// content to the screen width.
		wSet.setJavaScriptEnabled(true);
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// refresh
		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.layout);
		refreshLayout.setOnRefreshListener(this);

		// 请求数据
		LoadingDialogHelper.showDialog(this);
		// getStringExtra returns null when "id" is absent, and that null is what gets requested.
		itemId = getIntent().getStringExtra("id");
		ChildsTeacherApi.fetchHtDetail(handler, this, itemId, page);
	}
}
