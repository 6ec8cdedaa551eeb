package com.solrinor.school2015.main.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The keep-alive service that a phone's start brings up. */
@RunWith(RobolectricTestRunner.class)
public class ProgressServiceTest {
	@Test
	public void bootStartsTheKeepAliveServiceWhichRestartsItselfEveryHalfMinute() {
		Application app = RuntimeEnvironment.getApplication();
		new ProgressBroadCastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ProgressService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(ProgressService.class, start).create().startCommand(0, 1);

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(30000, alarm.getIntervalMs());
		assertEquals(ProgressService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
