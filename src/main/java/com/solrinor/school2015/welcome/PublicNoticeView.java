/*
 * A LinearLayout that shows a title bar holding a ViewFlipper, which cycles notice titles with
 * slide-in and slide-out animations. On construction it starts a request for the notice list,
 * which JsonResponseParser sends to NoticeHandler. It then inflates the layout and posts a message
 * with code 815 to the same handler after three seconds. bindNotices adds one clickable TextView
 * per entry in noticeTitles, and clicking one opens XiTongtongzhiActivity with that title in the
 * tag extra.
 */
package com.solrinor.school2015.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.xitongtongzhi.XiTongtongzhiActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

public class PublicNoticeView extends LinearLayout {

	
	private View titleView;
	private ViewFlipper flipper;
	private Context context;
	private Intent intent;
	String noticeTitles[];
	ArrayList<NoticeItem> notices;
	/**
	 * Set when the fields are initialized, before the constructor body runs, so init can hand it
	 * to the parser and post to it.
	 */
	Handler handler = new NoticeHandler(this);
	
	public PublicNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public PublicNoticeView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		// The request runs on another thread, so its reply arrives after bindLayout has already
		// run.
		getPublicNotices();
		bindLayout();
	 Message msg=new Message();
	 msg.what=815;
	 // Code 815 is posted to the handler three seconds (3000 ms) after construction.
	 handler.sendMessageDelayed(msg, 3000);
	}

	/**
	 * 向滚动栏填充标题
	 */
	protected void bindNotices() {
		System.out.println("---------bindNotices-------");
		// noticeTitles is null at construction, so the first call from bindLayout adds no titles.
		if (noticeTitles != null) {
			// Clears the old views first, so a repeat call replaces the titles instead of adding a
			// second copy.
			flipper.removeAllViews();
			for (int i = 0; i < noticeTitles.length; ++i) {
				TextView textView = new TextView(context);
				textView.setText(noticeTitles[i]);
				textView.setTextColor(getResources().getColor(R.color.biaoti));
				// Each listener stores its own title, so a click opens the notice for the text
				// that was clicked.
				textView.setOnClickListener(new NoticeClickListener(context,
						noticeTitles[i]));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				flipper.addView(textView, params);
			}
		}
	}

	/**
	 * The context must be an Activity, because it is cast to one before startActivity is called.
	 */
	public void openNotice(Context context, String tag) {
		intent = new Intent(context, XiTongtongzhiActivity.class);
		intent.putExtra("tag", tag);
		((Activity) context).startActivity(intent);
	}

	public void bindLayout() {
		System.out.println("--------bindLinearLayout---------");
		titleView = LayoutInflater.from(context).inflate(
				R.layout.main_public_notice_title, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(titleView, params);
		
		flipper = (ViewFlipper) titleView
				.findViewById(R.id.flipper_scrollTitle);
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				android.R.anim.slide_in_left));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				android.R.anim.slide_out_right));
		// Flipping starts while the flipper may still be empty, and it cycles through whatever
		// children bindNotices adds later.
		flipper.startFlipping();
		flipper.getCurrentView();
		bindNotices();
	}

	/**
	 * 封装了一个内部类点击事件监听器
	 */
	class NoticeClickListener implements View.OnClickListener {
		private Context context;
		private String title;

		public NoticeClickListener(Context context, String title) {
			this.context = context;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			openNotice(this.context, this.title);
		}
	}
	/**
	 * With roster id N and type T, the URL is http_ip plus
	 * "V3jdtServlet.hlxy?method=HlxygetxttzList&hlxytj=N&hlxylx=T", with all spaces removed.
	 */
	public void getPublicNotices() {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(this.getResources().getString(R.string.http_ip));
		urlBuffer.append("V3jdtServlet.hlxy?method=HlxygetxttzList");
		urlBuffer.append("&hlxytj=");
		urlBuffer.append(AppSession.getInstance().getRosterId());
		urlBuffer.append("&hlxylx=");
		urlBuffer.append(AppSession.getInstance().getUserType());
		String url = urlBuffer.toString().replace(" ", "");
		JsonResponseParser parser = new JsonResponseParser(null,
				getContext(), url, "HlxygetxttzList", handler);
		parser.start();
	}
}
