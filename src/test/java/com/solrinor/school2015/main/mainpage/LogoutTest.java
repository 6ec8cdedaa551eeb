package com.solrinor.school2015.main.mainpage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.LoginHelper;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	@Before
	public void clearSession() {
		AppSession.getInstance().clearInstance();
	}

	/** On the "me" tab: menu edit, then the given choice of the first dialog, then OK in the second. */
	static Activity exit(int choice) {
		Activity main = AppHost.startAs("teacher1", "123456");
		MainActivity.radioGroup.check(R.id.button_wo);
		shadowOf(main).clickMenuItem(R.id.edit);
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertNull(RongIM.getInstance().getCurrentUserId());
		return main;
	}

	@Test
	public void loggingOutEndsTheSessionAndForgetsTheSavedLogin() {
		assertFalse(LoginHelper.hasSavedLogin(exit(R.id.ll_exit_zhanghao)));
	}

	@Test
	public void exitingTheAppKeepsTheSavedLoginForTheNextStart() {
		assertTrue(LoginHelper.hasSavedLogin(exit(R.id.ll_exit_hlxy)));
	}
}
