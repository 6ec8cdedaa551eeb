package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TongjiTest {
	static tongActivity open() {
		return (tongActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Attendance statistics");
	}

	static ListView rows(Activity screen, int count) {
		final ListView list = (ListView) screen.findViewById(R.id.tongjilistview);
		AppHost.await(() -> Family.rows(list) == count);
		return list;
	}

	/** This month's figures, once shown. */
	static MonthAttendanceFragment thisMonth(tongActivity screen) {
		screen.findViewById(R.id.chaxunbenyue).performClick();
		final MonthAttendanceFragment now = (MonthAttendanceFragment) screen.fragments.get(1);
		AppHost.await(() -> now.lateText.getText().toString().equals("1人"));
		return now;
	}

	/** Nine more teachers, copies of Chen Jing under their own numbers, so the month lists run to a second page. */
	static void nineMoreTeachers() throws Exception {
		List<JSONObject> people = SchoolServer.list("people");
		for (int i = 0; i < 9; i++) {
			people.add(new JSONObject(people.get(1).toString()).put("hmcbh", "C" + i));
		}
	}

	@Test
	public void todayCountsTheSchoolsTeachersAndListsWhoClockedOn() {
		tongActivity screen = open();
		final DayAttendanceFragment today = (DayAttendanceFragment) screen.fragments.get(0);
		AppHost.await(() -> today.shouldCheckCountView.getText().toString().equals("应打卡人数：2人"));
		assertEquals("实打卡人数：1人", today.actualCheckCountView.getText().toString());
		assertEquals("1人", today.lateCountView.getText().toString());
		assertEquals("0人", today.earlyLeaveCountView.getText().toString());
		assertEquals("50%", today.attendanceRateView.getText().toString());
		assertEquals("今天是：" + LocalDate.now(), today.dateView.getText().toString());

		today.detailButton.performClick();
		ListView who = rows(AppHost.follow(screen, 0), 1);
		assertEquals("Chen Jing", Family.rowText(who, 0, R.id.jintianxingming));
		assertEquals("08:20:00", Family.rowText(who, 0, R.id.shangbanshijian));
	}

	@Test
	public void eachMonthListsEveryTeachersCountsAndOneTeachersDays() {
		tongActivity screen = open();
		screen.findViewById(R.id.chaxunshangyue).performClick();
		final MonthAttendanceFragment2 last = (MonthAttendanceFragment2) screen.fragments.get(2);
		AppHost.await(() -> last.lateCountView.getText().toString().equals("1人"));
		assertEquals("一次:1人", last.late1CountView.getText().toString());
		assertEquals("1人", last.leaveCountView.getText().toString());
		last.detailButton.performClick();
		ListView teachers = rows(AppHost.follow(screen, 0), 2);
		assertEquals("Wang Li", Family.rowText(teachers, 0, R.id.guanyiyuanxinming));
		assertEquals("2", Family.rowText(teachers, 0, R.id.shangbantianshu));
		assertEquals("1", Family.rowText(teachers, 0, R.id.chuchai));
		assertEquals("2", Family.rowText(teachers, 1, R.id.qingjia));

		MonthAttendanceFragment now = thisMonth(screen);
		now.detailButton.performClick();
		Activity month = AppHost.follow(screen, 0);
		ListView thisMonth = rows(month, 2);
		assertEquals("Chen Jing", Family.rowText(thisMonth, 1, R.id.guanyiyuanxinming));
		Family.tapRow(thisMonth, 1);
		final xiangqingActivity one = (xiangqingActivity) AppHost.follow(month, 0);
		AppHost.await(() -> one.adapter.getCount() == LocalDate.now().getDayOfMonth());
		assertEquals("出勤1天，迟到1次，早退0次", ((TextView) one.findViewById(R.id.neirong123)).getText().toString());
		GridView days = one.gridView;
		assertEquals("08:20", ((TextView) days.getAdapter().getView(LocalDate.now().getDayOfMonth() - 1, null, days).findViewById(R.id.bbb)).getText().toString());
	}

	@Test
	public void aMonthPageThatFailsOfflineIsAskedForAgainOnceOnline() throws Exception {
		tongActivity screen = open();
		MonthAttendanceFragment now = thisMonth(screen);
		nineMoreTeachers();
		now.detailButton.performClick();
		BenyuechaxunActivity month = (BenyuechaxunActivity) AppHost.follow(screen, 0);
		rows(month, 10);
		Family.loadMoreOfflineThenOnline(month, new BenyuechaxunRefreshListener(month)::onLoadMore);
		rows(month, 11);
	}

	@Test
	public void aPageOfTodaysClockInsThatFailsOfflineIsAskedForAgainOnceOnline() throws Exception {
		tongActivity screen = open();
		final DayAttendanceFragment today = (DayAttendanceFragment) screen.fragments.get(0);
		AppHost.await(() -> today.shouldCheckCountView.getText().toString().equals("应打卡人数：2人"));
		List<JSONObject> people = SchoolServer.list("people");
		for (int i = 0; i < 10; i++) {
			people.add(new JSONObject(people.get(1).toString()));
		}
		today.detailButton.performClick();
		JintianActivity who = (JintianActivity) AppHost.follow(screen, 0);
		rows(who, 10);
		Family.loadMoreOfflineThenOnline(who, new JintianRefreshListener(who)::onLoadMore);
		rows(who, 11);
	}

	@Test
	public void aLastMonthPageThatFailsOfflineIsAskedForAgainOnceOnline() throws Exception {
		tongActivity screen = open();
		screen.findViewById(R.id.chaxunshangyue).performClick();
		final MonthAttendanceFragment2 last = (MonthAttendanceFragment2) screen.fragments.get(2);
		AppHost.await(() -> last.lateCountView.getText().toString().equals("1人"));
		nineMoreTeachers();
		last.detailButton.performClick();
		shangyuechaxunActivity month = (shangyuechaxunActivity) AppHost.follow(screen, 0);
		rows(month, 10);
		Family.loadMoreOfflineThenOnline(month, new ListRefreshListener(month)::onLoadMore);
		rows(month, 11);
	}

	@Test
	public void aMonthListWhoseFirstPageFailedOfflineShowsTheNextPageOnceOnline() throws Exception {
		tongActivity screen = open();
		MonthAttendanceFragment now = thisMonth(screen);
		nineMoreTeachers();
		ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		now.detailButton.performClick();
		BenyuechaxunActivity month = (BenyuechaxunActivity) AppHost.follow(screen, 0);
		Family.awaitToast(month.getString(R.string.zhuce_lianwang));
		shadowOf(network).setActiveNetworkInfo(online);
		new BenyuechaxunRefreshListener(month).onLoadMore();
		rows(month, 1);
	}

	@Test
	public void todaysFiguresShowAgainAfterTheScreenTurns() {
		final ActivityController<tongActivity> screen = Robolectric.buildActivity(tongActivity.class, open().getIntent()).setup();
		AppHost.await(() -> ((TextView) screen.get().findViewById(R.id.dakarenshu)).getText().toString().equals("应打卡人数：2人"));
		screen.recreate();
		AppHost.await(() -> ((TextView) screen.get().findViewById(R.id.dakarenshu)).getText().toString().equals("应打卡人数：2人"));
	}
}
