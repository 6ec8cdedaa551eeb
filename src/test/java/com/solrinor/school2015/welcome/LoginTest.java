package com.solrinor.school2015.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void serve() {
		AppHost.serve();
		AppSession.getInstance().clearInstance();
	}

	@Test
	public void aSeededTeacherLogsIn() {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.log_name)).setText("teacher1");
		((EditText) login.findViewById(R.id.log_pwd)).setText("123456");
		login.findViewById(R.id.btn_log).performClick();
		AppHost.await(() -> login.isFinishing());
		assertTrue(AppSession.getInstance().isLoggedIn());
		assertEquals("Wang Li", AppSession.getInstance().getRealName());
		assertEquals(1, AppSession.getInstance().getUserType());
	}

	@Test
	public void anEmptyFieldOrAWrongPasswordKeepsTheUserOut() {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.log_name)).setText("teacher1");
		login.findViewById(R.id.btn_log).performClick();
		assertEquals(login.getString(R.string.login_buweikong), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.log_pwd)).setText("654321");
		login.findViewById(R.id.btn_log).performClick();
		AppHost.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(AppSession.getInstance().isLoggedIn());
	}
}
