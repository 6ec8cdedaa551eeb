package com.solrinor.school2015.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhuceTest {
	@Before
	public void serve() {
		AppHost.serve();
		AppSession.getInstance().clearInstance();
	}

	/** Opens the register screen from the login screen and fills it in. */
	static Activity fillIn(String name, String email) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_zhuce).performClick();
		Activity zhuce = AppHost.follow(login, 0);
		((EditText) zhuce.findViewById(R.id.zhuce_name)).setText(name);
		((EditText) zhuce.findViewById(R.id.zhuce_pwd)).setText("abc123");
		((EditText) zhuce.findViewById(R.id.zhuce_rpwd)).setText("abc123");
		((EditText) zhuce.findViewById(R.id.zhuce_email)).setText(email);
		((EditText) zhuce.findViewById(R.id.zhuce_jiguan)).setText("School");
		zhuce.findViewById(R.id.zhuce_OK).performClick();
		return zhuce;
	}

	@Test
	public void aNewUserRegistersAndLogsIn() {
		final Activity zhuce = fillIn("newuser1", "new@mail.example");
		AppHost.await(() -> zhuce.isFinishing());
		final Activity login = AppHost.follow(zhuce, 0);
		((EditText) login.findViewById(R.id.log_name)).setText("newuser1");
		((EditText) login.findViewById(R.id.log_pwd)).setText("abc123");
		login.findViewById(R.id.btn_log).performClick();
		AppHost.await(() -> login.isFinishing());
		assertTrue(AppSession.getInstance().isLoggedIn());
		assertEquals(0, AppSession.getInstance().getUserType());
		// a second new user gets a number that no stored user holds
		final Activity second = fillIn("newuser2", "");
		AppHost.await(() -> second.isFinishing());
		List<JSONObject> users = server.SchoolServer.list("users");
		assertEquals(users.size(), users.stream().map(u -> u.optString("yhbh")).distinct().count());
	}

	@Test
	public void aTakenNameOrEMailIsRefused() {
		int users = server.SchoolServer.list("users").size();
		final Activity name = fillIn("teacher1", "other@mail.example");
		AppHost.await(() -> name.getString(R.string.zhuce_namecunzai).equals(ShadowToast.getTextOfLatestToast()));
		final Activity email = fillIn("newuser2", "wang@school.example");
		AppHost.await(() -> email.getString(R.string.zhuce_yxcunzai).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(users, server.SchoolServer.list("users").size());
	}
}
