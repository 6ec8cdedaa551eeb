package com.solrinor.school2015.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.xitongtongzhi.XiTongtongzhiActivity;

import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

/** The home tab: banners, the system-notice ticker and the feature tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {
	Activity main;
	LinearLayout dots;

	@Before
	public void openHome() {
		AppHost.serve();
		main = AppHost.enterFromGuide(AppHost.follow(AppHost.launch(), 2000));
		dots = (LinearLayout) main.findViewById(R.id.dotLayout);
		AppHost.await(() -> dots.getChildCount() == SchoolServer.list("banners").size());
	}

	/** The banner page of the stored banner with the given order. */
	View banner(int px) throws Exception {
		ViewPager pager = (ViewPager) ((View) dots.getParent()).findViewById(R.id.viewpager);
		return pager.findViewWithTag(SchoolServer.list("banners").get(px - 1).getString("img"));
	}

	@Test
	public void homeShowsTheBannersAndTheNoticeTickerAndOpensTheBannerList() throws Exception {
		final ViewFlipper ticker = (ViewFlipper) main.findViewById(R.id.flipper_scrollTitle);
		AppHost.await(() -> ticker.getChildCount() == SchoolServer.list("xttz").size());
		assertEquals(SchoolServer.list("xttz").get(0).getString("bt"), ((TextView) ticker.getChildAt(0)).getText().toString());
		ticker.getChildAt(1).performClick();
		Intent notice = shadowOf(main).getNextStartedActivity();
		assertEquals(XiTongtongzhiActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals(SchoolServer.list("xttz").get(1).getString("bt"), notice.getStringExtra("tag"));

		// the first banner opens its page without a login
		banner(1).performClick();
		Activity images = AppHost.follow(main, 0);
		assertTrue(images instanceof MainPage_imgActivity);
		final ListView list = (ListView) images.findViewById(R.id.listview);
		AppHost.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == SchoolServer.list("banners").size());
		assertNotNull(ImageIO.read(new URL(SchoolServer.list("banners").get(0).getString("img"))));
	}

	@Test
	public void tilesAndMemberBannersAskForALoginThenOpenTheirScreen() throws Exception {
		banner(2).performClick();
		assertEquals("houdezaiwu", shadowOf(main).getNextStartedActivity().getStringExtra("from"));

		main.findViewById(R.id.tiwen).performClick();
		Intent ask = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals("tiwen", ask.getStringExtra("from"));
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, ask).setup().get();
		((EditText) login.findViewById(R.id.log_name)).setText("student1");
		((EditText) login.findViewById(R.id.log_pwd)).setText("123456");
		login.findViewById(R.id.btn_log).performClick();
		AppHost.await(() -> login.isFinishing());
		assertEquals(TiWenMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// once logged in, the tile opens its screen at once
		main.findViewById(R.id.tiwen).performClick();
		assertEquals(TiWenMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
