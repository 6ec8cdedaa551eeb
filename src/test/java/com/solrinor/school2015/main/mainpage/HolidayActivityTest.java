package com.solrinor.school2015.main.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.MyReceiver;
import com.solrinor.school2015.welcome.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;
import server.SchoolServer;

/** A tapped push notification: the holiday greeting it opens, or the login screen. */
@RunWith(RobolectricTestRunner.class)
public class HolidayActivityTest {
	Application app;

	@Before
	public void serve() {
		AppHost.serve();
		app = RuntimeEnvironment.getApplication();
	}

	/** Taps a holiday greeting pushed for system notice X2: returns the screen the app opens. */
	Intent tapHolidayPush() throws Exception {
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("type", "9").put("id", "X2").put("xx", "1")
				.put("nr", "http://127.0.0.1:8089/hlxy/jdt/moon.png@@Happy Mid-autumn@@from all the teachers").toString());
		new MyReceiver().onReceive(app, push);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void holidayPushOpensTheGreetingAndClosingItMarksTheNoticeRead() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.log_name)).setText("teacher1");
		((EditText) login.findViewById(R.id.log_pwd)).setText("123456");
		login.findViewById(R.id.btn_log).performClick();
		AppHost.await(() -> login.isFinishing());

		ActivityController<HolidayActivity> holiday = Robolectric.buildActivity(HolidayActivity.class, tapHolidayPush()).setup();
		final TextView text = (TextView) holiday.get().findViewById(R.id.tv_holiday_content);
		AppHost.await(() -> text.getText().toString().endsWith("Happy Mid-autumn\nfrom all the teachers\n"));
		holiday.get().findViewById(R.id.bt_finish).performClick();
		assertTrue(holiday.get().isFinishing());
		holiday.destroy();
		AppHost.await(() -> SchoolServer.list("xttzjs").stream().anyMatch(r -> "T001".equals(r.optString("hmcbh")) && "X2".equals(r.optString("xttzid"))));
	}

	@Test
	public void aPushOpensTheLoginScreenWhenNobodyIsLoggedIn() throws Exception {
		// a process started by the push holds no session
		AppSession.getInstance().clearInstance();
		Intent opened = tapHolidayPush();
		assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1", opened.getStringExtra("type"));
	}
}
