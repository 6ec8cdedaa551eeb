package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.MyReceiver;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;

/**
 * 已发布作业的详情：内容、日期、发布人和附件。附件经 FTP 下载到 /sdcard/hlxy/fj/ 后打开。
 */
public class ZuoYeDetailsActivity extends Activity implements View.OnClickListener {
	static Handler handler;
	String teacherId;
	/** 附件在 FTP 上所在的文件夹，即作业编号 ggbh */
	String attachmentFolder;
	String attachmentName;
	PopupWindow popupWindow;
	/** 0 = 加载详情，1 = 下载附件 */
	int requestType;
	TextView titleView, contentView, dateView, publisherView, attachmentView;

	public static Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zuoyexiangqing);
		handler = new DetailsHandler();
		teacherId = getIntent().getStringExtra("hmcbh");
		attachmentFolder = getIntent().getStringExtra("ggbh");
		// 从推送打开（from 为 1）时没有这两项：作业是推送带来的那一份，读者是登录的用户
		if (getIntent().getIntExtra("from", 0) == 1) {
			teacherId = AppSession.getInstance().getSubject();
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
	void sendRequest() {
		LoadingDialogHelper.showDialog(this);
		if (requestType == 1) {
			new Thread(new AttachmentDownloadTask(this)).start();
			return;
		}
		String url = getResources().getString(R.string.http_ip)
				+ "JszytzggServlet.hlxy?method=HlxygetzyTzggmessage&hmcbh=" + teacherId
				+ "&ggbh=" + attachmentFolder + "&hlxytj=" + AppSession.getInstance().getSubject()
				+ "&hlxylx=" + AppSession.getInstance().getGrade();
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url.replace(" ", ""),
				"YiFaBuZuoYeXiangQing", handler).start();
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

	void askDownload(String text) {
		new AlertDialog.Builder(this).setMessage(text)
				.setPositiveButton("确定", new ResendConfirmListener(this))
				.setNegativeButton("取消", new DialogDismissListener(this)).show();
	}

	void showPopup() {
		View view = View.inflate(this, R.layout.fujian_popup, null);
		view.findViewById(R.id.fujian_open).setOnClickListener(new OpenAttachmentListener(this));
		view.findViewById(R.id.fujian_reload).setOnClickListener(new ResendClickListener(this));
		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(attachmentView, Gravity.CENTER, 0, 0);
	}

	void openFile(File file) {
		String name = file.getName();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf(".") + 1).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
		}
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
