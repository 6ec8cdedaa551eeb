package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.os.Bundle;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.zuoye.ZuoYeDetailsActivity;
import com.solrinor.school2015.utils.AttachmentHelper;

/**
 * 通知公告详情：标题、日期、发布人、内容和附件，与作业详情同一页面。附件经 FTP 下载到 /sdcard/hlxy/fj/ 后打开。
 * attachmentFolder 即公告编号 ggbh。
 */
public class DetailsActivity extends ZuoYeDetailsActivity {
	static Handler handler;
	/** 本页交给静态 handler 的那一个 */
	private Handler ownHandler;

	public static Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.back).setOnClickListener(new BackListener(this));
	}

	@Override
	protected void keepHandler(Handler detailsHandler) {
		ownHandler = detailsHandler;
		handler = detailsHandler;
	}

	@Override
	protected void onDestroy() {
		if (handler != null && handler == ownHandler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	@Override
	protected void downloadAttachment() {
		new Thread(new AttachmentDownloadTask(this)).start();
	}

	@Override
	protected void requestDetail() {
		request("JstzggServlet.hlxy?method=HlxygetTzggmessage", "YiFaBuGongGaoXiangQing", handler);
	}

	@Override
	protected void askDownload(String text) {
		AttachmentHelper.askDownload(this, text, new ReloadListener(this), new DismissListener(this));
	}

	@Override
	protected void showPopup() {
		showPopup(new OpenAttachmentListener(this), new PopupReloadListener(this));
	}
}
