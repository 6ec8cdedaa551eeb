package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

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
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;

/**
 * 通知公告详情：标题、日期、发布人、内容和附件。附件经 FTP 下载到 /sdcard/hlxy/fj/ 后打开。
 */
public class DetailsActivity extends Activity implements View.OnClickListener {
	static Handler handler;
	String teacherCode;
	/** 公告编号 ggbh，也是附件在 FTP 上所在的文件夹 */
	String noticeId;
	String attachmentName;
	PopupWindow popupWindow;
	/** 0 = 加载详情，1 = 下载附件 */
	int loadMode;
	TextView titleView, contentView, dateView, publisherView, attachmentView;

	public static Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zuoyexiangqing);
		handler = new DetailsHandler();
		teacherCode = getIntent().getStringExtra("hmcbh");
		noticeId = getIntent().getStringExtra("ggbh");
		if (getIntent().getIntExtra("from", 0) == 1) { teacherCode = AppSession.getInstance().getSubject(); noticeId = com.solrinor.school2015.utils.MyReceiver.getItemId(); }
		findViewById(R.id.back).setOnClickListener(new BackListener(this));
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.neirong);
		dateView = (TextView) findViewById(R.id.time);
		publisherView = (TextView) findViewById(R.id.faburen);
		attachmentView = (TextView) findViewById(R.id.fujian);
		attachmentView.setOnClickListener(this);
		loadDetail();
	}

	/**
	 * loadMode 为 1 时下载附件，否则加载公告详情
	 */
	void loadDetail() {
		LoadingDialogHelper.showDialog(this);
		if (loadMode == 1) {
			new Thread(new AttachmentDownloadTask(this)).start();
			return;
		}
		String url = getResources().getString(R.string.http_ip)
				+ "JstzggServlet.hlxy?method=HlxygetTzggmessage&hmcbh=" + teacherCode
				+ "&ggbh=" + noticeId + "&hlxytj=" + AppSession.getInstance().getSubject()
				+ "&hlxylx=" + AppSession.getInstance().getGrade();
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url.replace(" ", ""),
				"YiFaBuGongGaoXiangQing", handler).start();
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
			new AlertDialog.Builder(this).setMessage("下载附件 " + attachmentName + " ？")
					.setPositiveButton("确定", new ReloadListener(this))
					.setNegativeButton("取消", new DismissListener(this)).show();
		}
	}

	void showPopup() {
		View view = View.inflate(this, R.layout.fujian_popup, null);
		view.findViewById(R.id.fujian_open).setOnClickListener(new OpenAttachmentListener(this));
		view.findViewById(R.id.fujian_reload).setOnClickListener(new PopupReloadListener(this));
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
				Toast.makeText(DetailsActivity.this, "附件不存在", Toast.LENGTH_SHORT).show();
				break;
			case 2000:
				Toast.makeText(DetailsActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				break;
			case 3000:
				Toast.makeText(DetailsActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
