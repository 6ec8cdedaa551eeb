/*
 * Collects a registration form, checks it on the client, and sends it as query parameters on a URL
 * through NetworkRequest, then reacts to the reply in RegisterHandler. Pressing OK disables the
 * button, and each validation failure or handled error reply re-enables it. On success the screen
 * opens LoginActivity and finishes. Email is optional but is checked when given. Username and
 * password must be 4–17 letters or digits, and the repeated password must match. The tag passed to
 * NetworkRequest.send is what handleMessage compares with the message's "name" entry.
 */
package com.solrinor.school2015.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NetworkRequest;

import org.json.JSONObject;

public class ZhuceActivity extends Activity implements View.OnClickListener {
	// 定义几大空间的对象
	Button OK;
	EditText user_name;
	EditText pwd_password;
	EditText pwdAgain;
	EditText email;
	EditText rzcheng;
	TextView r_login;

	// 定义字符串
	String username;
	String password;
	String pwdagain;
	String emails;
	String rzChengs;

	/**
	 * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
	 * constructing the activity and runs handleMessage there.
	 */
	RegisterHandler handler = new RegisterHandler();

	public static boolean isValidPassword(String password) {
		Boolean flag = false;
		// Example: "abc" fails for being too short, "abc_1" fails on the underscore, and "abc1"
		// passes. Any character outside ASCII letters and digits is rejected.
		String sReg = "^[a-zA-Z\\d]{4,17}$";// 匹配字母和数字
		// 判断内容时候合法的
		flag = password.matches(sReg);
		return flag;

	}

	/**
	 * 发送注册请求
	 */
	private void sendRegisterRequest() {
		LoadingDialogHelper.showWaitDialog(this); // 显示加载进度条
		StringBuilder sb = new StringBuilder();
		// Each value goes through Uri.encode so characters such as & or spaces cannot split the
		// query. Email and rzChengs may be empty strings here.
		sb.append(getResources().getString(R.string.http_ip)).append(
				"UserServlet.hlxy?method=HlxyYhZhuCe&yhmc=").append(Uri.encode(username))
				.append("&yhmm=").append(Uri.encode(password)).append("&yhyx=")
				.append(Uri.encode(emails)).append("&yhdgjg=").append(Uri.encode(rzChengs));

		// 发送请求
		ConnectivityManager mConnectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The "HlxyYhZhuCe" tag comes back in the message's "name" entry, which is how
		// RegisterHandler recognises this reply.
		NetworkRequest.send(sb.toString(), handler, mConnectivityManager,
				"HlxyYhZhuCe");

	}

	public void initViews() {

		OK = (Button) findViewById(R.id.zhuce_OK);
		OK.setOnClickListener(this);
		user_name = (EditText) findViewById(R.id.zhuce_name);
		pwd_password = (EditText) findViewById(R.id.zhuce_pwd);
		pwdAgain = (EditText) findViewById(R.id.zhuce_rpwd);
		email = (EditText) findViewById(R.id.zhuce_email);
		rzcheng = (EditText) findViewById(R.id.zhuce_jiguan);
		r_login = (TextView) findViewById(R.id.r_login);
		r_login.setOnClickListener(this);

	}

	/**
	 * 验证用户名合法性
	 * 
	 * @param str
	 * @return true/false
	 */
	public boolean isValidUsername(String str) {
		Boolean flag = false;
		// Same rule as isValidPassword: 4 to 17 ASCII letters or digits, with nothing else
		// allowed.
		String sReg = "^[a-zA-Z\\d]{4,17}$"; // 匹配字母和数字
		// 判断内容时候合法的
		flag = str.matches(sReg);
		return flag;
	}

	/**
	 * 验证用户名和密码合法性，用户注册
	 */
	public void validateAndRegister() {
		// The checks run in order and only the first failure shows a toast. Because onClick
		// already disabled OK, every failing branch re-enables it.
		if (username.equals("") || password.equals("")) {
			Toast.makeText(ZhuceActivity.this, R.string.zhuce_buweikong,
					Toast.LENGTH_SHORT).show();
			OK.setClickable(true);
		} else if (!isValidUsername(username)) {
			Toast.makeText(ZhuceActivity.this, R.string.zhuce_name,
					Toast.LENGTH_SHORT).show();
			OK.setClickable(true);
		} else if (!isValidPassword(password)) {
			Toast.makeText(ZhuceActivity.this, R.string.zhuce_pwd,
					Toast.LENGTH_SHORT).show();
			OK.setClickable(true);
		} else if (!pwdagain.equals(password)) {
			Toast.makeText(ZhuceActivity.this, R.string.zhuce_repwd,
					Toast.LENGTH_SHORT).show();
			OK.setClickable(true);
		} else {
			// Only reached when all four checks pass; the button stays disabled until the handler
			// answers.
			sendRegisterRequest();
		}
	}

	/**
	 * 验证邮箱合法性
	 * 
	 * @param sEmail
	 * @return true/false
	 */
	public boolean isValidEmail(String sEmail) {
		Boolean flag = false;
		String sReg = "(?i)^[a-z0-9]+([._\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+\\.){1,63}[a-z0-9]+$";
		// 判断邮箱是否合法的
		flag = sEmail.matches(sReg);
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhuce_OK:
			// Disabled before reading the fields so a second tap cannot start another submission
			// while this one is checked or pending.
			OK.setClickable(false); // 按钮不可点击
			// 获取各输入框参数
			username = user_name.getText().toString().trim();
			password = pwd_password.getText().toString().trim();
			pwdagain = pwdAgain.getText().toString().trim();
			emails = email.getText().toString().trim();
			rzChengs = rzcheng.getText().toString().trim();
			// An empty email skips the format check entirely and goes straight to the username and
			// password rules.
			if (!emails.equals("")) {
				if (!isValidEmail(emails)) {
					Toast.makeText(ZhuceActivity.this, R.string.zhuce_yx,
							Toast.LENGTH_LONG).show();
					OK.setClickable(true); // 按钮恢复可点击
				} else {
					validateAndRegister();
				}
			} else {
				validateAndRegister();
			}
			break;
		case R.id.r_login:
			// The login link leaves this form and finishes it, so Back does not return to
			// registration.
			Intent intents = new Intent(ZhuceActivity.this, LoginActivity.class);
			startActivity(intents);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuce);
		// 获取注册界面各控件对象
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zhuce, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 注册网络请求处理类
	 */
	class RegisterHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle bundle = msg.getData();
			// The wait dialog from sendRegisterRequest is dismissed for any incoming message,
			// before the tag is even examined.
			LoadingDialogHelper.dismissDialog();
			String networkStatus = bundle.getString("name");
			if ("HlxyYhZhuCe".equals(networkStatus)) {
				try {
					String json = bundle.getString("json");
					// 解析json字符串，并获取注册状态码
					JSONObject parent = new JSONObject(json);
					// A reply without "reqCode", or a body that isn't JSON, throws here and lands
					// in the catch, which re-enables OK.
					String reqCode = parent.getString("reqCode");
					// "1" means success and leaves the screen; "0", "2" and "3" each show their
					// own string and re-enable OK.
					if (reqCode.equals("0")) {
						Toast.makeText(ZhuceActivity.this,
								R.string.zhuce_NO, Toast.LENGTH_SHORT).show();
						OK.setClickable(true);
					} else if (reqCode.equals("1")) {
						Toast.makeText(ZhuceActivity.this,
								R.string.zhuce_OK, Toast.LENGTH_SHORT).show();

						Intent intent = new Intent(ZhuceActivity.this,
								LoginActivity.class);
						startActivity(intent);
						// Finishing after starting LoginActivity removes the form from the back
						// stack.
						finish();
					} else if (reqCode.equals("2")) {
						Toast.makeText(ZhuceActivity.this,
								R.string.zhuce_namecunzai, Toast.LENGTH_SHORT)
								.show();
						OK.setClickable(true);
					} else if (reqCode.equals("3")) {
						Toast.makeText(ZhuceActivity.this,
								R.string.zhuce_yxcunzai, Toast.LENGTH_SHORT)
								.show();
						OK.setClickable(true);
					}
				} catch (Exception e) {
					Toast.makeText(ZhuceActivity.this, "123",
							Toast.LENGTH_SHORT).show();
					OK.setClickable(true);
					e.printStackTrace();
				}
			} else if ("2".equals(networkStatus)) {
				// The tag values "2" and "3" each show their own string resource and re-enable the
				// button.
				Toast.makeText(ZhuceActivity.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				OK.setClickable(true);
			} else if ("3".equals(networkStatus)) {
				Toast.makeText(ZhuceActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				OK.setClickable(true);
			}

		}

	}
}
