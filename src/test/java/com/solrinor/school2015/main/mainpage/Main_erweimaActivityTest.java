package com.solrinor.school2015.main.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's QR code, from the home tile, and the share screen it offers. */
@RunWith(RobolectricTestRunner.class)
public class Main_erweimaActivityTest {
	@Test
	public void homeTileShowsTheAppsQrCodeAndItsShareScreenFindsNoShareApp() {
		Activity main = AppHost.enterFromGuide(AppHost.follow(AppHost.launch(), 2000));
		main.findViewById(R.id.erweima).performClick();
		Activity qr = AppHost.follow(main, 0);
		assertTrue(qr instanceof Main_erweimaActivity);
		assertEquals(400, ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.sweepIV)).getDrawable()).getBitmap().getWidth());

		qr.findViewById(R.id.btn_share).performClick();
		Activity share = AppHost.follow(qr, 0);
		assertTrue(share instanceof Share_Activity);
		assertEquals("erweima", share.getIntent().getStringExtra("from"));
		GridView targets = (GridView) share.findViewById(R.id.share_gridview);
		assertEquals(6, targets.getAdapter().getCount());
		// QQ, QQ zone, WeChat moments, Weibo, WeChat
		for (int i = 0; i < 5; i++) {
			ShadowToast.reset();
			targets.performItemClick(null, i, i);
			assertEquals("您还未安装该应用", ShadowToast.getTextOfLatestToast());
		}
		share.findViewById(R.id.share_qx).performClick();
		assertTrue(share.isFinishing());
	}
}
