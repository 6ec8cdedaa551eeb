package com.solrinor.school2015.main.myqunzu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.mainpage.MainActivity;
import com.solrinor.school2015.welcome.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainQunzuActivityTest {
	@Test
	public void theMeTabOpensTheGroupsScreenWhoseFourTabsEachShowTheirPage() {
		MainQunzuActivity groups = GroupsHost.open("teacher1");
		assertEquals(4, groups.viewPager.getAdapter().getCount());
		int[] buttons = { R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4 };
		for (int page = 3; page >= 0; page--) {
			GroupsHost.tab(groups, buttons[page]);
			assertEquals(page, groups.viewPager.getCurrentItem());
		}
		assertTrue(groups.fragments.get(2) instanceof QunzuFragment);
	}

	@Test
	public void aUserNotLoggedInLogsInFirstAndThenReachesTheGroups() {
		AppHost.serve();
		Activity main = AppHost.follow(AppHost.launch(), 2000);
		if (main.findViewById(R.id.guiji_viewpager) != null) {
			main = AppHost.enterFromGuide(main);
		}
		MainActivity.radioGroup.check(R.id.button_wo);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.myqunzu).performClick();
		final Activity login = AppHost.follow(main, 0);
		assertTrue(login instanceof LoginActivity);
		((EditText) login.findViewById(R.id.log_name)).setText("student1");
		((EditText) login.findViewById(R.id.log_pwd)).setText("123456");
		login.findViewById(R.id.btn_log).performClick();
		AppHost.await(() -> login.isFinishing());
		assertTrue(AppHost.follow(login, 0) instanceof MainQunzuActivity);
	}
}
