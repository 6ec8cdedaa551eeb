/*
 * Shows one followed-area discussion item with its replies, loading them page by page and letting
 * the user post a new reply. onCreate binds the views and requests page 1. onLoadMore asks for the
 * next page while hasMore is true, and the reply button sends the typed text. All results return
 * through a ChildItemHandler bound to this activity, which receives the detail pages and the reply
 * outcome. Each reply row is inflated and appended to scrollview_layout by addItemView, so the
 * replies live in a LinearLayout and not in an adapter.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LinearLayoutRefresh.OnRefreshListener;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题的详情界面
 * 
 */
@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
public class Layout3ChildsListItemActivity extends Activity implements
		OnClickListener, OnRefreshListener {
	EditText et_shuru;
	// Keeps the text read when the reply was sent, which stays available after the request is
	// started.
	String replyText;
	Button bt_huifu;
	// The item id from the launching intent, used for both loading the detail and posting replies.
	String itemId;

	LinearLayout scrollview_layout;// 评论内容的列表显示的
	TextView tv_lai_yuan, tv_read_count, tv_yhnc, tv_bt, tv_fbt, tv_rq;
	ImageView iv_yhtx;
	ImageView back;
	WebView wv_nr;

	ImageButton btn_share;
	String avatarUrl, nickname;
	// These values are static, so they are shared by every instance of this activity and outlive
	// each one.
	static String subtitleText, titleText, httpUrl;

	LinearLayoutRefresh refreshLayout;

	// The current reply page. It starts at 1 and is incremented before each load-more request.
	int page = 1;// 回复分页
	boolean firstLoad = true; // 标示是否是第一次加载
	boolean hasMore = true; // 标示是否还有更多的回复

	List<Bundle> items = new ArrayList<Bundle>();
	// Created with this activity, so the handler can reach the views and fields above.
	Handler handler = new ChildItemHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: {
			finish();
			break;
		}
		case R.id.bt_huifu: {// 点击回复按钮
			LoadingDialogHelper.showWaitDialog(this);
			replyText = et_shuru.getText().toString();
			// The raw text is passed on; ChildsTeacherApi.addGzReply does the double URL encoding.
			ChildsTeacherApi.addGzReply(handler, this, itemId, replyText);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout1_list_item_activity);
		// 1.初始化控件
		tv_lai_yuan = (TextView) findViewById(R.id.tv_lai_yuan);
		tv_read_count = (TextView) findViewById(R.id.tv_read_count);
		tv_yhnc = (TextView) findViewById(R.id.tv_yhnc);
		tv_bt = (TextView) findViewById(R.id.tv_bt);
		tv_fbt = (TextView) findViewById(R.id.tv_fbt);
		tv_rq = (TextView) findViewById(R.id.tv_rq);
		et_shuru = (EditText) findViewById(R.id.et_shuru);
		bt_huifu = (Button) findViewById(R.id.bt_huifu);
		bt_huifu.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		btn_share = (ImageButton) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new FollowShareClickListener(this));
		iv_yhtx = (ImageView) findViewById(R.id.iv_yhtx);
		scrollview_layout = (LinearLayout) findViewById(R.id.scrollview_layout);
		wv_nr = (WebView) findViewById(R.id.wv_nr);
		WebSettings settings = wv_nr.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);

		// The refresh layout drives pull-down via onRefresh and paging via onLoadMore.
		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.layout);
		refreshLayout.setOnRefreshListener(this);

		// 2.向服务器发送数据
		LoadingDialogHelper.showDialog(this);
		// If the intent carries no "id", null is used in the request URL.
		itemId = getIntent().getStringExtra("id");
		ChildsTeacherApi.fetchGzDetail(handler, this, itemId, page);
	}

	@Override
	public void onRefresh() {
		// A pull-down only resets the header and does not reload the item or its replies.
		refreshLayout.reset();
	}

	/**
	 * 添加回复到列表中
	 */
	public void addItemView(Bundle mb) {
		// Each call inflates a new row and appends it at the bottom, so rows show in the order
		// they are added.
		View v = getLayoutInflater().inflate(R.layout.layout1_list_item_activity_item, null);
		ImageView iv_yhtx = (ImageView) v.findViewById(R.id.iv_yhtx);
		TextView tv_yhnc = (TextView) v.findViewById(R.id.tv_yhnc);
		TextView tv_nr = (TextView) v.findViewById(R.id.tv_nr);
		TextView tv_rq = (TextView) v.findViewById(R.id.tv_rq);
		String url = mb.getString("yhtx"); // 头像地址
		// An empty avatar URL skips image loading, leaving the layout's default image.
		if (!"".equals(url)) {
			ImageLoader.getInstance().displayImage(url, iv_yhtx);
		} 
		tv_yhnc.setText(mb.getString("yhnc"));
		tv_nr.setText(mb.getString("nr"));
		tv_rq.setText(mb.getString("rq"));
		scrollview_layout.addView(v);
	}

	@Override
	public void onLoadMore() {
		// With no more pages, only the footer is closed and page stays unchanged.
		if (hasMore) {
			page += 1;
			ChildsTeacherApi.fetchGzDetail(handler, this, itemId, page);
		} else {
			refreshLayout.finishLoadMore();
		}
	}
}
