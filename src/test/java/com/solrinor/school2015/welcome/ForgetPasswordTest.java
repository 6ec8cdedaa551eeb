package com.solrinor.school2015.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.widget.EditText;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
	@Before
	public void serve() {
		AppHost.serve();
	}

	/** Opens the screen from the login screen, fills it in for teacher1 with the given phone and e-mail and sends it. */
	static void send(String phone, String email) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget_password).performClick();
		Activity forget = AppHost.follow(login, 0);
		((EditText) forget.findViewById(R.id.et_names)).setText("Wang Li");
		((EditText) forget.findViewById(R.id.et_number)).setText("1001");
		((EditText) forget.findViewById(R.id.et_cellphone)).setText(phone);
		((EditText) forget.findViewById(R.id.et_email)).setText(email);
		forget.findViewById(R.id.bt_commit).performClick();
	}

	@Test
	public void aTeacherWhoGivesHisDetailsGetsANewPassword() throws Exception {
		send("13800000001", "wang@school.example");
		AppHost.await(() -> "密码已找回，请在邮箱中查看".equals(ShadowToast.getTextOfLatestToast()));
		assertNotEquals("123456", server.SchoolServer.list("users").get(0).getString("yhmm"));
	}

	@Test
	public void aWrongPhoneNumberChangesNothing() throws Exception {
		send("13800000009", "wang@school.example");
		AppHost.await(() -> "信息不匹配".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", server.SchoolServer.list("users").get(0).getString("yhmm"));
	}

	@Test
	public void anEMailWithCapitalLettersIsAccepted() throws Exception {
		server.SchoolServer.list("users").get(0).put("yhyx", "Wang@School.example");
		send("13800000001", "Wang@School.example");
		AppHost.await(() -> "密码已找回，请在邮箱中查看".equals(ShadowToast.getTextOfLatestToast()));
	}
}
