/*
 * Shows one video's detail page: intro text in a WebView, view count, size, thumbnail, like count,
 * and comments appended page by page. initViews reads the video id and requests page 1.
 * CommentHandler then fills the header once and appends each returned comment, and onLoadMore asks
 * for later pages until one comes back empty. Tapping the thumbnail opens the video URL in an
 * external player, and the like button requests an updated like count. The reply button posts text
 * and shows it as a comment once message 200 returns.
 */
package com.solrinor.school2015.main.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.List;
import java.util.Map;

// 视频详情页面：显示视频介绍、点赞数与分页加载的留言
@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class VideoItemActivity extends Activity implements View.OnClickListener,
		LinearLayoutRefresh.OnRefreshListener {
	// Created with the activity on the main thread, so its messages may update views.
	CommentHandler handler = new CommentHandler();
	ImageButton backButton;
	LinearLayoutRefresh refreshLayout;
	LinearLayout commentList; // 回复讨论部分
	ImageView thumbView; // 缩略图
	TextView countView; // 观看数
	WebView contentView; // 视频介绍文字
	EditText replyInput; // 回复输入框
	Button replyButton, likeButton;
	TextView sizeView; // 视频尺寸

	// Page requested last; it is incremented before each load-more request.
	int page = 1; // 对应服务器返回该视频第一页留言
	// True until the first message 100, which is the only one that fills the header fields.
	boolean firstLoad = true;
	// Cleared when a page returns no comments; after that, load-more sends no more requests.
	boolean hasMore = true;

	// avatarUrl and nickname come from the first page's data and label the user's own replies.
	// replyText holds the text sent last so the 200 reply can show it.
	String videoId, // 视频id,
			videoUrl, // 视频下载地址，调用本地视屏播放器
			replyText, avatarUrl, nickname; // 回复文本

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_item);
		initViews();
		System.out.println("===VideoItemActivity=====onCreate=====");
	}

	@Override
	protected void onStart() {
		System.out.println("===VideoItemActivity=====onStart=====");
		super.onStart();
	}

	@Override
	protected void onResume() {
		System.out.println("===VideoItemActivity=====onResume=====");
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newconfig) {
		super.onConfigurationChanged(newconfig);
		System.out.println("========onConfigurationChanged=========");
	}

	@Override
	protected void onStop() {
		System.out.println("===VideoItemActivity=====onStop=====");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.out.println("====VideoItemActivity====onDestroy=========");
		super.onDestroy();
	}

	private void initViews() {

		Intent intent = getIntent();
		videoId = intent.getStringExtra("id"); // 来自调用页面
		backButton = (ImageButton) findViewById(R.id.info_back);
		backButton.setOnClickListener(this);
		thumbView = (ImageView) findViewById(R.id.imageview);
		thumbView.setOnClickListener(this);

		countView = (TextView) findViewById(R.id.tv_count);
		sizeView = (TextView) findViewById(R.id.tv_size);

		contentView = (WebView) findViewById(R.id.wv_context);
		contentView.getSettings().setJavaScriptEnabled(true);
		contentView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		replyButton = (Button) findViewById(R.id.bt_huifu);
		replyButton.setOnClickListener(this);
		replyInput = (EditText) findViewById(R.id.et_huifu);
		likeButton = (Button) findViewById(R.id.bt_zan);
		likeButton.setOnClickListener(this);
		commentList = (LinearLayout) findViewById(R.id.layout_list);

		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.layout);
		refreshLayout.setOnRefreshListener(this);

		// CommentHandler closes this dialog on any reply.
		LoadingDialogHelper.showDialog(VideoItemActivity.this);
		VideoRequests.loadVideoDetail(handler, this, page,
				videoId);
	}

	// Every message ends the load-more indicator, whatever its code.
	class CommentHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			int result = msg.what;
			refreshLayout.finishLoadMore();

			switch (result) {
			// Comments are appended below earlier ones, so pages build up in arrival order.
			case 100:
				Map dataMap = (Map) msg.obj;
				List<Bundle> dataList = (List<Bundle>) dataMap.get("list");
				for (int i = 0; i < dataList.size(); i++) {
					addComment(dataList.get(i));
				}
				if (firstLoad) {
					String ms = (String) dataMap.get("ms"); // 视频介绍
					// The intro is wrapped in a body tag and loaded as HTML into the
					// JavaScript-enabled WebView.
					ms = "<body>" + ms + "</body>";
					contentView.loadDataWithBaseURL("", ms, "text/html",
							"UTF-8", "");
					countView.setText((String) dataMap.get("gks"));
					sizeView.setText((String) dataMap.get("size"));
					String imgUrl = (String) dataMap.get("img");
					ImageLoader.getInstance().displayImage(imgUrl, thumbView);

					videoUrl = (String) dataMap.get("dz");
					avatarUrl = (String) dataMap.get("yhtx");
					nickname = (String) dataMap.get("yhnc");

					likeButton.setText((String) dataMap.get("dzs"));
					firstLoad = false;
				}

				// For example, if pages 1 and 2 return comments and page 3 returns none, hasMore
				// becomes false and page stays 3.
				if (dataList.size() == 0) { // 没有更多留言
					hasMore = false;
				}
				break;
			case 200:
				// The payload is a date string. The row is built from it plus the cached nickname
				// and avatar and the text captured when Reply was tapped.
				String rq = (String) msg.obj;
				Bundle bundle = new Bundle();
				bundle.putString("rq", rq);
				bundle.putString("yhnc", nickname);
				bundle.putString("yhtx", avatarUrl);
				bundle.putString("nr", replyText);

				addComment(bundle);
				replyInput.setText("");
				break;
			case 300:
				String dzs = (String) msg.obj;
				likeButton.setText(dzs);
				break;
			}

		}
	}

	public void addComment(Bundle bundle) {

		View v = getLayoutInflater().inflate(
				R.layout.layout1_list_item_activity_item, null);
		ImageView tx = (ImageView) v.findViewById(R.id.iv_yhtx);
		TextView nc = (TextView) v.findViewById(R.id.tv_yhnc);
		TextView nr = (TextView) v.findViewById(R.id.tv_nr);
		TextView rq = (TextView) v.findViewById(R.id.tv_rq);

		String imgurl = bundle.getString("yhtx");
		// An empty avatar URL leaves the row's image view as laid out.
		if (!"".equals(imgurl)) {
			ImageLoader.getInstance().displayImage(imgurl, tx);
		}

		nc.setText(bundle.getString("yhnc"));
		nr.setText(bundle.getString("nr"));
		rq.setText(bundle.getString("rq"));

		commentList.addView(v);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads nothing; the layout is reset at once.
		refreshLayout.reset(); // 没有必要刷新
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			page++;
			VideoRequests.loadVideoDetail(handler, this,
					page, videoId);
		} else {
			// With no more pages, this stops the indicator immediately instead of sending a
			// request.
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_back:
			finish();
			break;
		case R.id.imageview: // 调用系统的播放器进行播放
			// videoUrl is set only from the first page's data, so until then tapping the thumbnail
			// does nothing.
			if (videoUrl == null) {
				break;
			}
			Intent it = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(videoUrl);
			it.setDataAndType(uri, "video/mp4");
			startActivity(it);
			break;
		case R.id.bt_zan: // 添加点赞数量，并显示在界面上
			VideoRequests.loadPraise(handler, this,
					videoId);
			break;
		case R.id.bt_huifu:// 先发送网络请求，服务器返回成功后再在界面上显示一条内容
			LoadingDialogHelper.showWaitDialog(VideoItemActivity.this);
			// Captured before sending so message 200 can show the same text even if the input
			// changes in the meantime.
			replyText = replyInput.getText().toString();
			VideoRequests.submitReply(handler, this,
					videoId, replyText);
			break;

		}
	}
}
