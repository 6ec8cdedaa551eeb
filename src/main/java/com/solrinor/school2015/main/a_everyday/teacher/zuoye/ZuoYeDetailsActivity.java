package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.AttachmentHelper;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.MyReceiver;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;

/**
 * 已发布作业的详情：内容、日期、发布人和附件。附件经 FTP 下载到 /sdcard/hlxy/fj/ 后打开。
 * 通知公告的详情（gonggao.DetailsActivity）也是这一页，只换请求、下载和按钮的监听器。
 */
public class ZuoYeDetailsActivity extends Activity implements View.OnClickListener {
	static Handler handler;
	String teacherId;
	/** 附件在 FTP 上所在的文件夹，即作业编号 ggbh */
	public String attachmentFolder;
	public String attachmentName;
	public PopupWindow popupWindow;
	/** 本页交给静态 handler 的那一个 */
	private Handler ownHandler;
	/** 0 = 加载详情，1 = 下载附件 */
	public int requestType;
	TextView titleView, contentView, dateView, publisherView, attachmentView;

	public static Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zuoyexiangqing);
		keepHandler(new DetailsHandler());
		teacherId = getIntent().getStringExtra("hmcbh");
		attachmentFolder = getIntent().getStringExtra("ggbh");
		// 从推送打开（from 为 1）时没有这两项：作业是推送带来的那一份，读者是登录的用户
		if (getIntent().getIntExtra("from", 0) == 1) {
			teacherId = AppSession.getInstance().getRosterId();
			attachmentFolder = MyReceiver.getItemId();
		}
		findViewById(R.id.back).setOnClickListener(new DetailsCloseListener(this));
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.neirong);
		dateView = (TextView) findViewById(R.id.time);
		publisherView = (TextView) findViewById(R.id.faburen);
		attachmentView = (TextView) findViewById(R.id.fujian);
		attachmentView.setOnClickListener(this);
		sendRequest();
	}

	/**
	 * requestType 为 1 时下载附件，否则加载作业详情
	 */
	public void sendRequest() {
		LoadingDialogHelper.showDialog(this);
		if (requestType == 1) {
			downloadAttachment();
			return;
		}
		requestDetail();
	}

	/** 下载的回调经类的静态 handler 找到本页 */
	protected void keepHandler(Handler detailsHandler) {
		ownHandler = detailsHandler;
		handler = detailsHandler;
	}

	protected void downloadAttachment() {
		new Thread(new AttachmentDownloadTask(this)).start();
	}

	protected void requestDetail() {
		request("JszytzggServlet.hlxy?method=HlxygetzyTzggmessage", "YiFaBuZuoYeXiangQing", handler);
	}

	/** 取详情，回复 0 带 NoticeItem */
	protected void request(String method, String action, Handler detailsHandler) {
		String url = getResources().getString(R.string.http_ip)
				+ method + "&hmcbh=" + teacherId
				+ "&ggbh=" + attachmentFolder + "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType();
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url.replace(" ", ""),
				action, detailsHandler).start();
	}

	/**
	 * 附件已在本地时给出打开/重新下载，否则询问是否下载
	 */
	@Override
	public void onClick(View v) {
		if (attachmentName == null || attachmentName.length() == 0 || "0".equals(attachmentName)) {
			return;
		}
		if (new File("/sdcard/hlxy/fj/" + attachmentName).exists()) {
			showPopup();
		} else {
			askDownload("下载附件 " + attachmentName + " ？");
		}
	}

	protected void askDownload(String text) {
		AttachmentHelper.askDownload(this, text, new ResendConfirmListener(this), new DialogDismissListener(this));
	}

	protected void showPopup() {
		showPopup(new OpenAttachmentListener(this), new ResendClickListener(this));
	}

	/** 附件已在本地：弹出“打开/重新下载” */
	protected void showPopup(View.OnClickListener open, View.OnClickListener reload) {
		View view = View.inflate(this, R.layout.fujian_popup, null);
		view.findViewById(R.id.fujian_open).setOnClickListener(open);
		view.findViewById(R.id.fujian_reload).setOnClickListener(reload);
		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.showAtLocation(attachmentView, Gravity.CENTER, 0, 0);
	}

	public void openFile(File file) {
		AttachmentHelper.openFile(this, file);
	}

	@Override
	protected void onDestroy() {
		if (handler != null && handler == ownHandler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	class DetailsHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 0:
				NoticeItem item = (NoticeItem) msg.obj;
				titleView.setText(item.getNoticeTitle());
				contentView.setText(item.getNoticeContent());
				dateView.setText(item.getPublishDate());
				publisherView.setText(item.getPublisher());
				attachmentName = item.getAttachment();
				attachmentView.setText(attachmentName == null || "0".equals(attachmentName) ? "" : attachmentName);
				break;
			case 700:
				showPopup();
				break;
			case -2:
				Toast.makeText(ZuoYeDetailsActivity.this, "附件不存在", Toast.LENGTH_SHORT).show();
				break;
			case -3:
				Toast.makeText(ZuoYeDetailsActivity.this, "附件大小 " + msg.arg1 + "KB", Toast.LENGTH_SHORT).show();
				break;
			case 2000:
				Toast.makeText(ZuoYeDetailsActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				break;
			case 3000:
				Toast.makeText(ZuoYeDetailsActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
