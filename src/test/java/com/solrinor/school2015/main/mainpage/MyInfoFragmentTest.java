package com.solrinor.school2015.main.mainpage;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MyInfoFragmentTest {
	/** Starts the app, logs in on its main screen and shows the "me" tab: returns that tab's view. */
	static View meTab(String user) {
		MainActivity main = (MainActivity) AppHost.startAs(user, "123456");
		MainActivity.radioGroup.check(R.id.button_wo);
		return main.myInfoFragment.getView();
	}

	@Test
	public void theMeTabShowsTheProfileAndFetchesTheAvatarByFtp() throws IOException {
		AppHost.serve();
		// as on a phone, a missing file decodes to no bitmap
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File remote = AppHost.avatarOnFtpOnly(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), "U1001.png");
		final View tab = meTab("teacher1");
		assertEquals("Wang Li", text(tab, R.id.tv_name));
		assertEquals("教师", text(tab, R.id.tv_shenfen));
		assertEquals("Teach with heart", text(tab, R.id.tv_qianming));
		assertEquals("120", text(tab, R.id.tv_jinbisl));
		assertEquals("今日未签到", text(tab, R.id.sfqd));
		AppHost.await(() -> tab.findViewById(R.id.button_head).getBackground() != null);
		assertTrue(new File("/sdcard/hlxy/tx/U1001.png").length() == remote.length());
	}

	@Test
	public void myQrCodeIsDrawnEvenForAUserNumberWithLetters() {
		meTab("student1").findViewById(R.id.erweima).performClick();
		ImageView code = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.sweepIV);
		assertNotNull(code.getDrawable());
	}

	@Test
	public void doNotDisturbFlipsWithEachTapAndIsStoredOnTheUser() {
		View button = meTab("parent1").findViewById(R.id.miandarao);
		button.performClick();
		AppHost.await(() -> SchoolServer.list("users").get(2).optInt("mdrsz") == 1);
		button.performClick();
		AppHost.await(() -> SchoolServer.list("users").get(2).optInt("mdrsz") == 0);
	}
}
