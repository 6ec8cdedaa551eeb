package com.solrinor.school2015.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.main.mainpage.MainActivity;
import com.solrinor.school2015.utils.AppSession;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
	@Before
	public void serve() {
		AppHost.serve();
		AppSession.getInstance().clearInstance();
	}

	@Test
	public void aSavedLoginLogsInAtTheNextStart() {
		RuntimeEnvironment.getApplication().getSharedPreferences("saveFristLoginData", 0).edit().putBoolean("isFristLogin", true)
				.putString("name", "student1").putString("password", "123456").commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("share", 0).edit().putBoolean("isFirstRun", false).commit();
		Activity welcome = AppHost.launch();
		AppHost.await(() -> AppSession.getInstance().isLoggedIn());
		assertEquals("Li Ming", AppSession.getInstance().getRealName());
		assertEquals(2, AppSession.getInstance().getUserType());
		assertEquals("rong-student1", RongIM.getInstance().getCurrentUserId());
		Activity main = AppHost.follow(welcome, 2000);
		assertTrue(main instanceof MainActivity);
		assertEquals("Li Ming", ((MainActivity) main).nameView.getText().toString());
	}
}
