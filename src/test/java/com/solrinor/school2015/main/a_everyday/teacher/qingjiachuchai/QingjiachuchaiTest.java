package com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class QingjiachuchaiTest {
	static List<JSONObject> myClockingsToday() {
		return SchoolServer.list("daka").stream().filter(c -> "T001".equals(c.optString("hmcbh")) && c.optString("dksj").startsWith(LocalDate.now().toString()))
				.collect(Collectors.toList());
	}

	static qingjiachuchaiLocationActivity open() {
		return (qingjiachuchaiLocationActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Clock on and off");
	}

	static void clock(Activity screen, int button) {
		screen.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** The text of a view in the cell of the grid for the day of the month. */
	static String cell(GridView grid, int day, int id) {
		return ((TextView) grid.getAdapter().getView(day - 1, null, grid).findViewById(id)).getText().toString();
	}

	@Test
	public void aTeacherClocksOnAndOffAtTheFoundPlaceButNotBeforeOneIsFound() {
		qingjiachuchaiLocationActivity screen = open();
		clock(screen, R.id.shangbandaka);
		Family.awaitToast("未能定位，不能打卡");
		assertEquals(0, myClockingsToday().size());

		screen.locationClient.getLocationListeners().get(0).onReceiveLocation(new BDLocation(39.91, 116.41, 25f, "1 School Road, Dongcheng", "Beijing"));
		clock(screen, R.id.shangbandaka);
		Family.awaitToast(screen.getString(R.string.chenggong));
		clock(screen, R.id.xiabandaka);
		Family.awaitToast(screen.getString(R.string.chenggong1));
		List<JSONObject> clockings = myClockingsToday();
		assertEquals(2, clockings.size());
		assertEquals("1", clockings.get(0).optString("dklx"));
		assertEquals("2", clockings.get(1).optString("dklx"));
		assertEquals("1 School Road, Dongcheng", clockings.get(0).optString("dlwz"));
		assertEquals("39.91", clockings.get(0).optString("dkjd"));
	}

	@Test
	public void myMonthShowsTodaysClockOnAndLastMonthsDaysTripAndCounts() {
		qingjiachuchaiLocationActivity screen = open();
		screen.locationClient.getLocationListeners().get(0).onReceiveLocation(new BDLocation(39.91, 116.41, 25f, "1 School Road", "Beijing"));
		clock(screen, R.id.shangbandaka);
		AppHost.await(() -> myClockingsToday().size() == 1);
		String clockedOn = myClockingsToday().get(0).optString("dksj").substring(11, 16);

		screen.findViewById(R.id.qingjiachuchaichaxun).performClick();
		riliActivity month = (riliActivity) AppHost.follow(screen, 0);
		final GridView thisMonth = ((LeaveTripFragment) month.fragments.get(0)).gridView;
		AppHost.await(() -> thisMonth.getAdapter().getCount() == LocalDate.now().getDayOfMonth());
		assertEquals(LocalDate.now().toString().substring(0, 7), text(month, R.id.shijian));
		assertTrue(text(month, R.id.neirong).startsWith("出勤1天"));
		assertEquals(clockedOn, cell(thisMonth, LocalDate.now().getDayOfMonth(), R.id.aaa));

		month.findViewById(R.id.shangyue).performClick();
		final GridView lastMonth = ((LeaveTripSummaryFragment) month.fragments.get(1)).gridView;
		AppHost.await(() -> lastMonth.getAdapter().getCount() == LocalDate.now().minusMonths(1).lengthOfMonth());
		assertEquals(LocalDate.now().minusMonths(1).toString().substring(0, 7), text(month, R.id.shijian));
		assertEquals("出勤2天，迟到1次，早退1次", text(month, R.id.neirong));
		assertEquals("请假0天，出差1天", text(month, R.id.qingjiachuchai123));
		assertEquals("08:12", cell(lastMonth, 16, R.id.aaa));
		assertEquals("16:40", cell(lastMonth, 16, R.id.bbb));
		assertEquals("出差", cell(lastMonth, 20, R.id.ddd));
	}

	@Test
	public void myMonthShowsItsDaysAgainAfterTheScreenTurns() {
		qingjiachuchaiLocationActivity screen = open();
		screen.findViewById(R.id.qingjiachuchaichaxun).performClick();
		final ActivityController<riliActivity> month = Robolectric.buildActivity(riliActivity.class, AppHost.follow(screen, 0).getIntent()).setup();
		AppHost.await(() -> Family.fragment(month.get(), LeaveTripFragment.class).gridView.getAdapter().getCount() == LocalDate.now().getDayOfMonth());
		month.recreate();
		AppHost.await(() -> Family.fragment(month.get(), LeaveTripFragment.class).gridView.getAdapter().getCount() == LocalDate.now().getDayOfMonth());
		month.get().findViewById(R.id.shangyue).performClick();
		AppHost.await(() -> Family.fragment(month.get(), LeaveTripSummaryFragment.class).gridView.getAdapter().getCount() == LocalDate.now().minusMonths(1).lengthOfMonth());
	}
}
