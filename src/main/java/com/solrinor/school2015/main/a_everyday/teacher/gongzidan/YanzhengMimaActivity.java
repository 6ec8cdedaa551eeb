/*
 * Asks the user to draw the saved pattern, showing name and department from AppSession. The
 * lockout counter and flag live in this activity's own preference file, separate from the one
 * GongziMimaActivity opens. When not locked out, a verify-mode GestureLayout checks input against
 * the password intent extra. The forget link opens a dialog that sends staff number and phone in a
 * reset request. YanzhengHandler reacts to codes 40, 41 and 1000 by loading a pattern, moving to
 * GongziMimaActivity, or opening GongziDanActivity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

public class YanzhengMimaActivity extends Activity implements View.OnClickListener {
	ConnectivityManager connectivity;
	private TextView cancelText, forgetText, nameText, deptText;
	TextView tipText;
	FrameLayout gestureContainer;
	EditText phoneEdit, staffNoEdit;// 手机号码、工号
	GestureLayout gestureView;
	String password, phone, staffNo;
	NoticeItem result;
	int retryCount;
	SharedPreferences prefs;
	static SharedPreferences.Editor editor;
	static YanzhengHandler resetHandler;
	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yanzheng_mima);
		intent = getIntent();
		prefs = getSharedPreferences("YanzhengMimaActivity", Context.MODE_PRIVATE);
		// Defaults to 4 when nothing is stored; the lockout check below falls back to this same
		// value.
		retryCount = prefs.getInt("number", 4);
		connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		resetHandler = new YanzhengHandler();
		cancelText = (TextView) findViewById(R.id.text_cancel);
		cancelText.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.text_xm);
		System.out.println("====姓名：姓名：姓名：====="
				+ AppSession.getInstance().getRealName());
		nameText.setText("姓名：" + AppSession.getInstance().getRealName());
		deptText = (TextView) findViewById(R.id.text_bumen);
		deptText.setText("部门：" + AppSession.getInstance().getDepartment());
		tipText = (TextView) findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

		forgetText = (TextView) findViewById(R.id.text_forget_gesture);
		forgetText.setOnClickListener(this);

		System.out.println(prefs.getInt("number", 1));
		// At 1 or below, the grid is hidden and YanzhengPrefResetTask is posted to run 60 000 ms
		// later. Otherwise the expected pattern comes from the password extra, which is null if
		// the caller did not set it.
		if (prefs.getInt("number", retryCount) <= 1) {
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(Html.fromHtml("<font color='#c70c1e'>您连续输错"
					+ 5 + "次，请" + 1 + "分钟后再试</font>"));
			gestureContainer.setVisibility(View.INVISIBLE);
			new Handler().postDelayed(new YanzhengPrefResetTask(this), 1 * 60
					* 1000);
		} else {
			password = getIntent().getStringExtra("password");
			showGesture();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_forget_gesture:
			new ForgetGestureDialog(YanzhengMimaActivity.this,
					R.style.MyDialogStyle).show();
			break;
		case R.id.text_cancel:// 左上角cancel
			finish();
			break;
		default:
			break;
		}
	}

	class YanzhengHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Every reply first closes the loading dialog, whatever its code.
			LoadingDialogHelper.dismissDialog();
			if (what == 40) {// / 验证老密码 40
				result = (NoticeItem) msg.obj;
				// Replaces the expected pattern with the server's and builds another verify grid,
				// then marks isOpenMima true in this activity's preferences.
				password = result.getPassword().toString();
				showGesture();
				editor = prefs.edit();
				editor.putBoolean("isOpenMima", true);
				editor.commit();
			} else if (what == 41) {// 重置密码成功 41
				Toast.makeText(YanzhengMimaActivity.this, "密码重置成功！请设置新密码",
						Toast.LENGTH_SHORT).show();
				// After this code, the user is sent to GongziMimaActivity to set a new pattern and
				// this screen closes.
				Intent intent = new Intent(YanzhengMimaActivity.this,
						GongziMimaActivity.class);
				startActivity(intent);
				finish();
			} else if (what == 1000) {
				// finish does not return, so the flag is still cleared and GongziDanActivity is
				// still started after it.
				finish();
				Intent intent = new Intent(YanzhengMimaActivity.this,
						GongziDanActivity.class);
				editor = prefs.edit();
				editor.putBoolean("isOpenMima", false);
				editor.commit();
				startActivity(intent);
			}
		}

	}

	private void showGesture() {
		// Verify mode against the current password; each call adds a new grid and controller to
		// gestureContainer.
		gestureView = new GestureLayout(this, true, password,
				new YanzhengPasswordListener(this));
		gestureView.setParentView(gestureContainer);
	}

	// 忘记手势密码时获取工号的弹出窗口
	class ForgetGestureDialog extends Dialog implements
			android.view.View.OnClickListener {

		Button okButton;
		Button cancelButton;// 确定和取消按钮
		private Context context;

		public ForgetGestureDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.pipei_dialog);
			TextView dialogTitle = (TextView) findViewById(R.id.dialog);
			dialogTitle.setText("请验证以下信息以重置密码");
			// 配对所需的相关内容：手机号码phoneEdit和工号staffNoEdit，
			phoneEdit = (EditText) this.findViewById(R.id.et_pipei);
			staffNoEdit = (EditText) this.findViewById(R.id.et_xghpipei);
			phoneEdit.setHint("请输入自己的手机号码");
			staffNoEdit.setHint("请输入工号");
			okButton = (Button) findViewById(R.id.pp_OK);
			cancelButton = (Button) findViewById(R.id.pp_QX);
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pp_OK:
				phone = phoneEdit.getText().toString().trim();
				staffNo = staffNoEdit.getText().toString().trim();
				// Both values are trimmed first. Only the staff number is required; an empty phone
				// is still sent as an empty sjhm value.
				if (staffNo.equals("")) {
					Toast.makeText(context, "工号不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 弹出窗口中确定后产生的http请求
					String httpUrl = getResources().getString(R.string.http_ip)
							+ "GzdServlet.hlxy?method=HlxyResetYymm&hmcbh="
							+ AppSession.getInstance().getRosterId() + "&yhlx="
							+ AppSession.getInstance().getUserType() + "&hlxytj="
							+ AppSession.getInstance().getRosterId() + "&hlxylx="
							+ AppSession.getInstance().getUserType() + "&xgh="
							+ staffNo + "&sjhm=" + phone + "&mkbh=52";
					// Replies go to the static resetHandler, that is the YanzhengHandler from the
					// latest onCreate; this dialog is not dismissed here.
					JsonResponseParser analysisThread = new JsonResponseParser(
							connectivity, context, httpUrl, "HlxyResetYymm",
							resetHandler);
					analysisThread.start();
				}
				break;
			case R.id.pp_QX:
				// Cancel only closes the dialog without sending a request.
				dismiss();
				break;
			default:
				break;
			}
		}
	}
}
