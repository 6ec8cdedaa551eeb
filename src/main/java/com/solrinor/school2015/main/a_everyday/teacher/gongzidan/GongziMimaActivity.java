/*
 * Turns the gesture lock on and off and changes it, keeping the on/off flag in preferences under
 * isOpenMima and a counter under number. onCreate either shows a one-minute lockout when that
 * counter is at most 1 or builds a setting-mode GestureLayout; clicks then switch between the
 * settings panel and the gesture panel. Server calls build a query URL from AppSession, run it on
 * a JsonResponseParser thread and report back through GongziHandler. Its what codes 39, 40 and 42
 * update the flag and switch image, or load the old pattern for a verify-mode GestureLayout.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

public class GongziMimaActivity extends Activity implements View.OnClickListener {

	// 用户连接互联网
	ConnectivityManager connectivity;

	ImageButton backButton;
	// 显示的提示消息文本
	TextView tipText;
	// 显示图案锁定的容器
	FrameLayout gestureContainer;
	// 图案锁定
	GestureLayout gestureView;
	String password;
	TextView connectionText;
	NoticeItem result;
	Button mimaSwitch;
	// 次数
	int retryCount;
	/**
	 * editor, handler and isMimaOpen are static, so each onCreate replaces the values every
	 * instance sees.
	 */
	static SharedPreferences.Editor editor;
	SharedPreferences prefs;
	LinearLayout changeMmLayout, mimaSetLayout, gestureTipLayout;
	static GongziHandler handler;
	boolean active = true;
	static Boolean isMimaOpen;
	private LockIndicator mLockIndicator;
	String path = null;
	final void showPath(String path) {
		mLockIndicator.setPath(path);
	}

	// 手势至少需要连接4个点
	final boolean isPasswordValid(String path) {
		// A pattern needs at least four characters, so "1235" passes while "123", an empty string
		// and null fail.
		return !TextUtils.isEmpty(path) && path.length() >= 4;
	}

	int time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gongzi_mima);

		mimaSetLayout = (LinearLayout) findViewById(R.id.mimaset);
		gestureTipLayout = (LinearLayout) findViewById(R.id.gesture_tip_layout);
		mimaSetLayout.setVisibility(View.VISIBLE);
		gestureTipLayout.setVisibility(View.GONE);

		changeMmLayout = (LinearLayout) findViewById(R.id.changemm);
		mimaSwitch = (Button) findViewById(R.id.mimabh);
		mimaSwitch.setOnClickListener(this);
		changeMmLayout.setOnClickListener(this);
		// ****锁定密码处--SharedPreferences存储
		prefs = getSharedPreferences("GongziMimaActivity", Context.MODE_PRIVATE);
		isMimaOpen = prefs.getBoolean("isOpenMima", false);
		// Defaults to 4 when nothing is stored; later reads pass retryCount as their default, so
		// they fall back to this same value.
		retryCount = prefs.getInt("number", 4);

		System.out.println("--isOpenMima----" + isMimaOpen);

		if (isMimaOpen) {
			mimaSwitch.setBackgroundResource(R.drawable.on);
		} else {
			mimaSwitch.setBackgroundResource(R.drawable.off);
		}
		handler = new GongziHandler();
		connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		connectionText = (TextView) findViewById(R.id.text_con);

		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);

		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		
		tipText = (TextView) findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

		time = 0;
		System.out.println(prefs.getInt("number", retryCount));
		// At 1 or below, the gesture grid is hidden, a fixed warning is shown and PrefResetTask is
		// posted to run after 60 000 ms; otherwise the user goes straight to drawing a new
		// pattern.
		if (prefs.getInt("number", retryCount) <= 1) {
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(Html.fromHtml("<font color='#c70c1e'>您连续输错"
					+ 5 + "次，请" + 1 + "分钟后再试</font>"));
			gestureContainer.setVisibility(View.INVISIBLE);
			new Handler().postDelayed(new PrefResetTask(this), 1 * 60 * 1000);
		} else {

			showNewGesture();
		}

	}
	
	private void showVerifyGesture() {
		Toast.makeText(this, "请先验证旧密码", Toast.LENGTH_SHORT).show();
		// Verify mode compares against password, which the what 40 branch sets from the server
		// reply before calling this.
		gestureView = new GestureLayout(this, true, password,
				new GongziPasswordListener(this));
		gestureView.setParentView(gestureContainer);

	}

	public void showNewGesture() {
		System.out.println(retryCount
				+ "-----3-------");
		// Setting mode with an empty expected pattern; the top indicator is cleared so no dot is
		// highlighted.
		gestureView = new GestureLayout(this, false, "",
				new GongziPatternListener(this));
		gestureView.setParentView(gestureContainer);
		showPath("");
	}

	/*
	 * 设置锁定密码
	 */
	public void requestSetPassword() {
		LoadingDialogHelper.showDialog(this);
		// The current password field is sent as yymm, so it must already hold the new pattern when
		// this is called.
		String httpUrl = getResources().getString(R.string.http_ip)
				+ "GzdServlet.hlxy?method=HlxySetYymm&hmcbh="
				+ AppSession.getInstance().getRosterId() + "&yhlx="
				+ AppSession.getInstance().getUserType() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&yymm=" + password;
		JsonResponseParser analysisThread = new JsonResponseParser(connectivity,
				this, httpUrl, "HlxySetYymm", handler);
		analysisThread.start();
	}

	/*
	 * 修改锁定密码
	 */
	public void requestUpdatePassword() {
		LoadingDialogHelper.showDialog(this);
		String httpUrl = getResources().getString(R.string.http_ip)
				+ "GzdServlet.hlxy?method=HlxyUpdateYymm&hmcbh="
				+ AppSession.getInstance().getRosterId() + "&yhlx="
				+ AppSession.getInstance().getUserType() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&yymm=" + password;
		// Passes the same tag string and handler as requestSetPassword.
		JsonResponseParser analysisThread = new JsonResponseParser(connectivity,
				this, httpUrl, "HlxySetYymm", handler);
		analysisThread.start();
	}

	/*
	 * 获得老密码,供验证
	 */
	public void requestGetPassword() {
		LoadingDialogHelper.showDialog(this);
		// Sends no yymm parameter; GongziHandler's what 40 branch is the one that reads a pattern
		// from msg.obj as a NoticeItem.
		String httpUrl = getResources().getString(R.string.http_ip)
				+ "GzdServlet.hlxy?method=HlxyGetYymm&hmcbh="
				+ AppSession.getInstance().getRosterId() + "&yhlx="
				+ AppSession.getInstance().getUserType() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType();
		JsonResponseParser analysisThread = new JsonResponseParser(connectivity,
				this, httpUrl, "HlxyGetYymm", handler);
		analysisThread.start();

	}

	/*
	 * 取消/关闭 保护密码
	 */
	public void requestCancelPassword() {
		LoadingDialogHelper.showDialog(this);
		String httpUrl = getResources().getString(R.string.http_ip)
				+ "GzdServlet.hlxy?method=HlxyCancelYymm&hmcbh="
				+ AppSession.getInstance().getRosterId() + "&yhlx="
				+ AppSession.getInstance().getUserType() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType();

		JsonResponseParser analysisThread = new JsonResponseParser(connectivity,
				this, httpUrl, "HlxyCancelYymm", handler);
		analysisThread.start();
	}

	/**
	 * Rereads the stored flag, defaulting to false, into the static isMimaOpen and returns it.
	 */
	public boolean checkMimaOpen() {
		// 检查密码保护是否开启
		isMimaOpen = prefs.getBoolean("isOpenMima", false);
		System.out.println(isMimaOpen + "------isnull-------");
		if (isMimaOpen == null) {
			editor = prefs.edit();
			editor.putBoolean("isOpenMima", false);
			editor.commit();
		}
		System.out.println(isMimaOpen + "------pref-------");
		return isMimaOpen;
	}

	class GongziHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int what = msg.what;
			// The loading dialog opened by each request method is dismissed for every message,
			// whatever its code.
			LoadingDialogHelper.dismissDialog();
			
			if (what == 39) {// / 新建成功 39
				// finish does not return early, so the flag write and the switch image update
				// below still run.
				finish();
				editor = prefs.edit();
				editor.putBoolean("isOpenMima", true);
				editor.commit();
				mimaSwitch.setBackgroundResource(R.drawable.on);
				System.out.println("------Success-------" + isMimaOpen);

			} else if (what == 40) {// / 验证老密码 40
				result = (NoticeItem) msg.obj;
				// Calls toString on getPassword, so a what 40 reply must carry a non-null pattern.
				password = result.getPassword().toString();
				showVerifyGesture();

			} else if (what == 42) {// / 取消密码 42
				editor = prefs.edit();
				editor.putBoolean("isOpenMima", false);
				editor.commit();
				mimaSwitch.setBackgroundResource(R.drawable.off);

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimabh:
			// When protection is on, cancelling needs the counter above 1 and a confirmation
			// dialog whose positive button uses OnRetryClickListener. When it is off, the panel
			// switches to the gesture area where a new pattern is drawn.
			if (prefs.getBoolean("isOpenMima", false)) {
				if (prefs.getInt("number", retryCount) <=1) {
					Toast.makeText(GongziMimaActivity.this, "您输入错误密码次数过多，暂时不能关闭密码保护！", Toast.LENGTH_SHORT).show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GongziMimaActivity.this);
					builder.setMessage("你确定要取消密码保护吗？");

					builder.setPositiveButton("确定", new OnRetryClickListener(this));

					builder.setNegativeButton("取消", new OnDismissClickListener(this));

					builder.show();
				}
			} else {
				mimaSetLayout.setVisibility(View.GONE);
				gestureTipLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.changemm:
			if (prefs.getInt("number", retryCount) <=1) {
				Toast.makeText(GongziMimaActivity.this, "您输入错误密码次数过多，暂时不能修改密码！", Toast.LENGTH_SHORT).show();
			} else {
				// Fetches the old pattern first; the gesture panel is shown now, but the verify
				// grid is only built once the what 40 reply arrives.
				if (checkMimaOpen()) {
					requestGetPassword();
					mimaSetLayout.setVisibility(View.GONE);
					gestureTipLayout.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(GongziMimaActivity.this, "您暂未开启密码保护功能！", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.bt_back:
			// From the settings panel Back leaves the activity; otherwise it only returns from the
			// gesture panel to the settings panel.
			if (mimaSetLayout.getVisibility() == View.VISIBLE) {
				finish();
			} else {
				mimaSetLayout.setVisibility(View.VISIBLE);
				gestureTipLayout.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gongzi_mima, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
