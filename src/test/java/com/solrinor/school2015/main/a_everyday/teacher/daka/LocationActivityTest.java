package com.solrinor.school2015.main.a_everyday.teacher.daka;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
	static void signIn(LocationActivity map) {
		map.onDutyButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aCheckInNeedsAFixAndIsListedWithItsDistanceFromTheSchool() throws Exception {
		LocationActivity map = (LocationActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Check in");
		// the phone has no fix yet
		map.locationClient.stop();
		signIn(map);
		Family.awaitToast("未获取到位置");
		assertEquals(2, SchoolServer.list("rcqd").size());

		// then it finds the setting's position, about 33 m north of the school's point
		map.locationClient.start();
		Family.awaitToast("定位了北京市东城区东长安街1号");
		signIn(map);
		Family.awaitToast("签到成功");

		map.offDutyButton.performClick();
		final chaxunriliActivity history = (chaxunriliActivity) AppHost.follow(map, 0);
		AppHost.await(() -> history.records.size() == 3);
		assertEquals("地点：北京市东城区东长安街1号", Family.rowText(history.listView, 0, R.id.didian));
		assertEquals("误差：33米", Family.rowText(history.listView, 0, R.id.wucha));
		assertEquals("时间：2016-03-08 07:58", Family.rowText(history.listView, 1, R.id.shijian));
	}
}
