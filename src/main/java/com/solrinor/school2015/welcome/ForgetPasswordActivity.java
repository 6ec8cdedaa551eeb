/*
 * Collects a name, work number, phone number and email, checks them locally and submits a
 * password-reset request whose outcome is shown as a toast. submitForm stops at the first failing
 * check with a toast; when every check passes it shows the loading dialog, builds a URL with the
 * values as query parameters and starts a JsonResponseParser with resetHandler. ResetHandler
 * dismisses the dialog and maps the result codes 100, 2000 and 3000 to messages.
 */
package com.solrinor.school2015.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ForgetPasswordActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Created with the activity and passed to each JsonResponseParser this screen starts.
	 */
	ResetHandler resetHandler = new ResetHandler();
	EditText nameEdit;
	EditText numberEdit;
	EditText phoneEdit;
	EditText emailEdit;
	Button backButton;
	Button commitButton;

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.et_names);
		numberEdit = (EditText) findViewById(R.id.et_number);
		phoneEdit = (EditText) findViewById(R.id.et_cellphone);
		emailEdit = (EditText) findViewById(R.id.et_email);

		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		commitButton = (Button) findViewById(R.id.bt_commit);
		commitButton.setOnClickListener(this);
	}

	private void submitForm() {
		// 得到文本框的文本
		String name = nameEdit.getText().toString()
				.replaceAll(" ", "").trim();
		String yhmm = numberEdit.getText().toString()
				.toString().replaceAll(" ", "").trim();
		String qrmm = phoneEdit.getText().toString()
				.toString().replaceAll(" ", "").trim();
		String email = emailEdit.getText().toString()
				.toString().replaceAll(" ", "").trim();

		// Checks run in this order and only the first failure is reported: empty name, number,
		// email or phone; then name over 20 characters; number over 10 or not all digits; email
		// format; phone over 11 or not all digits.
		if ("".equals(name)) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if ("".equals(yhmm)) {
			Toast.makeText(this, "工号不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if ("".equals(email)) {
			Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if ("".equals(qrmm)) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (name.length() > 20) {
			Toast.makeText(this, "姓名长度不能超过20", Toast.LENGTH_SHORT)
					.show();
		} else if (yhmm.length() > 10) {
			Toast.makeText(this, "工号长度不能超过10", Toast.LENGTH_SHORT)
					.show();
		} else if (isDigits(yhmm) == false) {
			Toast.makeText(this, "工号应全为数字", Toast.LENGTH_SHORT)
					.show();
		} else if (isValidEmail(email) == false) {
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
		} else if (qrmm.length() > 11) {
			Toast.makeText(this, "手机号码不能超过11位", Toast.LENGTH_SHORT)
					.show();
		} else if (isDigits(qrmm) == false) {
			Toast.makeText(this, "手机号码应全为数字", Toast.LENGTH_SHORT)
					.show();
		} else {
			LoadingDialogHelper.showDialog(this);
			String url_submit;
			StringBuffer buffer = new StringBuffer();
			buffer.append(getResources().getString(R.string.http_ip)
					+ "GrxxServlet.hlxy?method=HlxyResetYhmm");
			// These four parameters are sent with empty values.
			buffer.append("&hmcbh=");
			buffer.append("&yhlx=");
			buffer.append("&hlxytj=");
			buffer.append("&hlxylx=");

			try {
				// The name is URL-encoded twice, so "&" becomes "%26" and then "%2526"; if
				// encoding throws, the xm parameter is left out.
				buffer.append("&xm="
						+ URLEncoder.encode(
								URLEncoder.encode(name, "UTF-8"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The remaining values go in unencoded, after passing the digit and email checks.
			buffer.append("&xgh=" + yhmm);
			buffer.append("&sjhm=" + qrmm);
			buffer.append("&yhyx=" + email);
			url_submit = buffer.toString();
			new JsonResponseParser(null, this, url_submit,
					"HlxyResetYhmm", resetHandler).start();
		}
	}
	public static boolean isDigits(String str) {
		// "[0-9]*" also matches the empty string, so an empty value returns true; submitForm
		// rejects empty fields before calling this.
		if (str.matches("[0-9]*")) {
			return true;
		}
		return false;
	}
	public boolean isValidEmail(String email) {
		String str ="(?i)^[a-z0-9]+([._\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+\\.){1,63}[a-z0-9]+$";
		return email.matches(str);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_activity);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			this.finish();
			break;
		case R.id.bt_commit:
			submitForm();
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	class ResetHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			LoadingDialogHelper.dismissDialog();
			// 100 is treated as success, 2000 shows the no-response message and 3000 the
			// no-network message; any other code only closes the loading dialog.
			if (what == 100) {
				String result = (String) msg.obj;
				Toast.makeText(ForgetPasswordActivity.this,
						"密码已找回，请在邮箱中查看", Toast.LENGTH_LONG).show();
			} else if (what == 2000) {
				Toast.makeText(ForgetPasswordActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====服务器无响应=====");
			} else if (what == 3000) {
				Toast.makeText(ForgetPasswordActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====无网络=====");
			}

		}

	}

}
