/*
 * Runs the login screen: it checks that the name and password fields are filled, calls
 * LoginHelper.login, and handles the reply through LoginHandler. On code 200 it may save the typed
 * credentials, marks the user as logged in, and copies ids from AppSession into static fields. It
 * then finishes itself and opens the screen named by the "from" extra of the intent that started
 * it. The static fields are shared across the process through package access and the getters at
 * the end, so they keep the last login's values. onCreate must run before any click, because it
 * creates the handler and binds the views that onClick reads.
 */
package com.solrinor.school2015.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.MyFriends.MyFriendsActivity;
import com.solrinor.school2015.main.a_everyday.childs_teacher.ChildsTeacherActivity;
import com.solrinor.school2015.main.a_everyday.dati.DatiMainActivity;
import com.solrinor.school2015.main.a_everyday.fimaly.child_chengji.ChildResultMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.Erweima.CaptureActivity;
import com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu.HouDeMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.daka.LocationActivity;
import com.solrinor.school2015.main.a_everyday.teacher.guan_zhu.TeBieguanzhuActivity;
import com.solrinor.school2015.main.a_everyday.teacher.ke_biao.Js_kebiaoActivity;
import com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.MykebiaoMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.my_student.MystudentMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.tuijian.TuijianActivity;
import com.solrinor.school2015.main.a_everyday.visitor_see_student_result.VisitorSeeStudentResultAcitvity;
import com.solrinor.school2015.main.mainpage.ChangeInfoActivity;
import com.solrinor.school2015.main.mainpage.JinbiActivity;
import com.solrinor.school2015.main.mainpage.MainActivity;
import com.solrinor.school2015.main.mainpage.teng_xun_ke_tang.TengXunKeTangMainActivity;
import com.solrinor.school2015.main.mainpage.xin_li_jian_kang.XinLiJianKangMainActivity;
import com.solrinor.school2015.main.myqunzu.MainQunzuActivity;
import com.solrinor.school2015.main.zhaojiajiao.ZhaoJiaJiaoMainActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.LoginHelper;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;

public class LoginActivity extends Activity implements View.OnClickListener {

	/** 登录状态 **/
	static boolean loggedIn;
	/** 用户名 **/
	static String userName;
	/** 密码 **/
	static String password;
	/** 屏幕宽 **/
	static int screenWidth;
	/** 屏幕高 **/
	static int screenHeight;
	/** 网络状态 **/
	static ConnectivityManager connectivityManager;
	static String token;
	/**
	 * Filled from the session's school code after a successful login; when it holds a comma it is
	 * split into firstUserId and secondUserId.
	 */
	static String userIdPair;
	static String firstUserId;
	static String secondUserId;
	/**
	 * Read from the same school code as userIdPair, and split the same way into firstFriendId and
	 * secondFriendId.
	 */
	static String friendIdPair;
	static String firstFriendId;
	static String secondFriendId;
	/**
	 * Roster id from the session, passed on as the hmcbh extra and as the jzbh and hlxytj query
	 * values in navigateByFrom.
	 */
	static String userNumber;
	/** 身份标识 **/
	static int userRole;
	/** 图片目录 **/
	private static String imageDirectory = "/sdcard/hlxy/tx/";
	/** 返回 **/
	ImageButton backButton;
	/** 忘记密码 **/
	TextView forgetPwdText;
	/** 登录按钮 **/
	Button loginButton;
	/** 注册按钮 **/
	Button registerButton;
	/** 登录界面处理器 **/
	static LoginHandler handler;
	/** 姓名输入框 **/
	EditText nameInput;
	/** 密码输入框 **/
	EditText pwdInput;
	/** 意图 **/
	Intent intent;
	/** 打开窗口标记 **/
	static String fromSource;
	/** 版本 **/
	TextView versionText;

	Boolean isFirst = true;
	private String saveKey = "saveUserNamePwd";

	/**
	 * 登陆消息处理器
	 */
	class LoginHandler extends Handler {
		/**
		 * The handler is created in onCreate, so this runs on the UI thread and may touch views
		 * and finish the activity. The wait dialog is closed for every message code. Code 100 does
		 * nothing more, and any code other than 100 or 200 only closes the dialog.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// 关闭对话框
			LoadingDialogHelper.dismissDialog();
			bundle.getString("name");
			switch (msg.what) {
			case 100:
				break;
			case 200:
				// The typed name and password are written to saveFristLoginData only when
				// LoginHelper reports no saved login, so an existing saved login is left as it is.
				if (!LoginHelper.hasSavedLogin(LoginActivity.this)) {
					SharedPreferences sp = getSharedPreferences("saveFristLoginData", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("isFristLogin", true);
					editor.putString("name", nameInput.getText().toString());
					editor.putString("password", pwdInput.getText().toString());
					editor.commit();
				}
				loggedIn = true;
				// A null or unknown value matches no branch in navigateByFrom, so login then just
				// closes this screen.
				fromSource = getIntent().getStringExtra("from");
				userIdPair = AppSession.getInstance().getSchoolCode();
				friendIdPair = AppSession.getInstance().getSchoolCode();
				userNumber = AppSession.getInstance().getRosterId();
				// The id is split only when a comma appears after the first character. For "12,34"
				// the index is 2, which gives "12" and "34". With no comma, or a comma at index 0,
				// the first and second ids keep their earlier values.
				if (userIdPair.indexOf(",") > 0) {
					firstUserId = userIdPair.substring(0, userIdPair.indexOf(","));
					secondUserId = userIdPair.substring(userIdPair.indexOf(",") + 1, userIdPair.length());
				}
				if (friendIdPair.indexOf(",") > 0) {
					firstFriendId = friendIdPair.substring(0, friendIdPair.indexOf(","));
					secondFriendId = friendIdPair.substring(friendIdPair.indexOf(",") + 1, friendIdPair.length());
				}
				// Finishing first takes the login screen off the back stack, so pressing back on
				// the target screen does not return here. startActivity still works after finish.
				finish();
				navigateByFrom();
				break;
			}
		}
	}

	/**
	 * Passes the token to RongIM.connect, and the result of the connection goes to a new
	 * RongConnectListener.
	 */
	public static void connectRong(final String token) {

		RongIM.connect(token, new RongConnectListener());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Checks for updates on any network, not only Wi-Fi, each time this screen is created.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		intiScreenSizing();
		// Kept static so that getConnectivityManager and the parser started in navigateByFrom can
		// use it after this activity is gone.
		connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Must exist before the login button is pressed, since onClick passes it to
		// LoginHelper.login as the target for the reply.
		handler = new LoginHandler();
		initViews();
	}

	/**
	 * 获取当前屏幕尺寸
	 */
	@SuppressWarnings("deprecation")
	private void intiScreenSizing() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

	}

	/**
	 * 窗口初始化
	 * */
	@SuppressWarnings("deprecation")
	public void initViews() {

		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		forgetPwdText = (TextView) findViewById(R.id.tv_forget_password);
		forgetPwdText.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.btn_log);
		loginButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.btn_zhuce);
		registerButton.setOnClickListener(this);
		nameInput = (EditText) findViewById(R.id.log_name);
		pwdInput = (EditText) findViewById(R.id.log_pwd);
		System.out.println(getIntent().getStringExtra("num") + getIntent().getStringExtra("yhmc"));
		// Fills in the name field from the yhmc extra only when the num extra equals "3";
		// otherwise the field starts empty.
		if ("3".equals(getIntent().getStringExtra("num"))) {
			nameInput.setText(getIntent().getStringExtra("yhmc"));
		}
		versionText = (TextView) findViewById(R.id.banbenhao);
		versionText.setText(WelcomeActivity.getVersionName());
		// LoginNameWatcher is given this activity and reacts to each edit of the name field.
		nameInput.addTextChangedListener(new LoginNameWatcher(this));
	}

	/**
	 * 执行特定处理
	 * */
	public void navigateByFrom() {
		// The role is read from the session each time this runs. The first chain covers four
		// screens that open only for role 1; other roles get a no-permission toast instead.
		userRole = AppSession.getInstance().getUserType();
		if ("tebieguanzhu".equals(fromSource)) {
			if (userRole == 1) {
				intent = new Intent(LoginActivity.this, TeBieguanzhuActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "您没有查看权限！", Toast.LENGTH_SHORT).show();
			}
		} else if ("richangkaoqin".equals(fromSource)) {
			if (userRole == 1) {
				intent = new Intent(LoginActivity.this, LocationActivity.class);
				if (userRole == 3) {
					userNumber = "0";
				}
				// The roster id goes in the hmcbh extra and the role, as a decimal string, in the
				// assd extra.
				intent.putExtra("hmcbh", userNumber);
				String identity = Integer.toString(userRole);
				intent.putExtra("assd", identity);
				startActivity(intent);
			} else {
				Toast.makeText(this, "您没有查看权限！", Toast.LENGTH_SHORT).show();
			}
		} else if ("js_kechengkebiao".equals(fromSource)) {
			if (userRole == 1) {
				intent = new Intent(LoginActivity.this, Js_kebiaoActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "您没有查看权限！", Toast.LENGTH_SHORT).show();
			}
		} else if ("jiaoshituijian".equals(fromSource)) {
			if (userRole == 1) {
				intent = new Intent(LoginActivity.this, TuijianActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "您没有查看权限！", Toast.LENGTH_SHORT).show();
			}
		}

		// This check and the chain below are separate from the first chain, but all source strings
		// differ, so any one source opens at most one screen.
		if ("jinbi".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, JinbiActivity.class);
			startActivity(intent);
		}
		if ("zhaojiao".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, MykebiaoMainActivity.class);
			startActivity(intent);
		} else if ("haizichengji".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, ChildResultMainActivity.class);
			startActivity(intent);
		} else if ("zhujiao".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, VisitorSeeStudentResultAcitvity.class);
			startActivity(intent);
		} else if ("haizilaoshi".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, XinLiJianKangMainActivity.class);
			startActivity(intent);
		} else if ("shuoyeguanzhu".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, ChildsTeacherActivity.class);
			startActivity(intent);
		} else if ("haizikebiao".equals(fromSource)) {
			// Only role 3 gets this branch, and instead of opening a screen it starts a request.
			// With roster id N, the URL is http_ip plus
			// "JskcServlet.hlxy?method=HlxygetXsByJzbhList&jzbh=N&hlxytj=N&hlxylx=3".
			if (userRole == 3) {
				LoadingDialogHelper.showDialog(this);
				StringBuffer urlBuffer = new StringBuffer();
				urlBuffer.append(this.getResources().getString(R.string.http_ip));
				urlBuffer.append("JskcServlet.hlxy?method=HlxygetXsByJzbhList");
				urlBuffer.append("&jzbh=");
				urlBuffer.append(userNumber);
				urlBuffer.append("&hlxytj=");
				urlBuffer.append(userNumber);
				urlBuffer.append("&hlxylx=");
				urlBuffer.append("3");
				// 清除字符串中的空格
				String url = urlBuffer.toString().replace(" ", "");
				// Runs as a separate thread, and its parsed result under key haizhishuliang goes
				// to Family_ZhuanqvActivity's handler rather than to this activity.
				JsonResponseParser parser = new JsonResponseParser(connectivityManager, this, url, "haizhishuliang",
						Family_ZhuanqvActivity.getResultHandler());
				parser.start();
			} else {
				Toast.makeText(LoginActivity.this, "您没有查看权限！", Toast.LENGTH_SHORT).show();
			}

		} else if ("houdezaiwu".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, HouDeMainActivity.class);
			startActivity(intent);
		} else if ("faxian".equals(fromSource)) {
			// These two sources switch a tab on MainActivity's static radioGroup instead of
			// opening a screen, so MainActivity must have set that field first.
			MainActivity.radioGroup.check(R.id.button_classroom);
		} else if ("jingxuan".equals(fromSource)) {
			MainActivity.radioGroup.check(R.id.button_groupe);
		} else if ("js_wodexuesheng".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, MystudentMainActivity.class);
			startActivity(intent);
		} else if ("tiwen".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, TiWenMainActivity.class);
			startActivity(intent);
		} else if ("myinfo".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, ChangeInfoActivity.class);
			startActivity(intent);
		} else if ("mykebiao".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, MykebiaoMainActivity.class);
			startActivity(intent);
		} else if ("haizidekebiao".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, MykebiaoMainActivity.class);
			startActivity(intent);
		} else if ("myfriend".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, MyFriendsActivity.class);
			startActivity(intent);
		} else if ("ketibangzhu".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, DatiMainActivity.class);
			startActivity(intent);
		} else if ("xueshengkkebiao".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, MykebiaoMainActivity.class);
			startActivity(intent);
		} else if ("saoyisao".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, CaptureActivity.class);
			startActivity(intent);
		} else if ("myqunzu".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, MainQunzuActivity.class);
			startActivity(intent);
		} else if ("qiuzhuxueba".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, DatiMainActivity.class);
			startActivity(intent);
		} else if ("tengxunketang".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, TengXunKeTangMainActivity.class);
			startActivity(intent);
		} else if ("zhaojiajiao".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, ZhaoJiaJiaoMainActivity.class);
			startActivity(intent);
		} else if ("sfrenzheng".equals(fromSource)) {
			intent = new Intent(LoginActivity.this, ShenfenPipei_Activity.class);
			startActivity(intent);
		}
	}

	/**
	 * 按钮事件监听
	 * */
	@Override
	public void onClick(View v) {
		// Both fields are read on every click, including back and register, and the values are
		// kept in the static userName and password fields.
		userName = nameInput.getText().toString();
		password = pwdInput.getText().toString();
		switch (v.getId()) {
		case R.id.back:
			// 返回键监听
			finish();
			break;
		case R.id.tv_forget_password:
			// 忘记密码
			Intent i = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
			startActivity(i);
			break;
		case R.id.btn_log:
			// 登录
			if (userName.equals("") || password.equals("")) {
				// Shown when either field is exactly empty; text made only of spaces still goes on
				// to login.
				Toast.makeText(LoginActivity.this, R.string.login_buweikong, Toast.LENGTH_LONG).show();
			} else {
				// LoginHandler closes this dialog whatever code the reply carries.
				LoadingDialogHelper.showWaitDialog(LoginActivity.this);
				LoginHelper.login(this, userName, password, handler);
			}
			break;
		case R.id.btn_zhuce:
			// 注册
			Intent intent = new Intent(LoginActivity.this, ZhuceActivity.class);
			startActivity(intent);
			// The register screen replaces the login screen instead of stacking on top of it.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 创建操作菜单
	 * */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	/**
	 * 菜单项选择处理
	 * */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is marked as handled, but nothing else happens.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads the login state from AppSession, not from the static loggedIn flag set in
	 * LoginHandler.
	 */
	public static boolean isLoggedIn() {
		return AppSession.getInstance().isLoggedIn();
	}

	public static String getToken() {
		return token;
	}

	public static String getFirstFriendId() {
		return firstFriendId;
	}

	public static ConnectivityManager getConnectivityManager() {
		return connectivityManager;
	}

	public static String getImageDirectory() {
		return imageDirectory;
	}
}
