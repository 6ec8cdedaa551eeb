package com.solrinor.school2015.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherLeadsThroughTheGuideToTheMainTabs() {
		Activity welcome = AppHost.launch();
		assertTrue(welcome instanceof WelcomeActivity);
		Activity guide = AppHost.follow(welcome, 2000);
		assertTrue(guide instanceof guijiActivity);
		assertTrue(welcome.isFinishing());
		Activity main = AppHost.enterFromGuide(guide);
		assertTrue(main instanceof MainActivity);
		assertEquals(4, MainActivity.radioGroup.getChildCount());
		assertEquals(4, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void guideShowsOnceThenTheMainScreenComesStraightAway() {
		AppHost.follow(AppHost.launch(), 2000);
		Activity second = AppHost.follow(AppHost.launch(), 2000);
		assertTrue(second instanceof MainActivity);
	}
}
