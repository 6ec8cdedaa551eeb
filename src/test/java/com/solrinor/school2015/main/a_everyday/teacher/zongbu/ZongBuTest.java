package com.solrinor.school2015.main.a_everyday.teacher.zongbu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZongBuTest {
	@Test
	public void headOfficeReadsTheAgentsApplicationsAndOneWithItsLecturersScores() {
		final ZongBuMianActivity screen = (ZongBuMianActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Head office");
		final DailiFragment applications = Family.fragment(screen, DailiFragment.class);
		AppHost.await(() -> Family.rows(applications.listView) == 3);
		assertEquals(Arrays.asList("2015-10-08", "Sunshine Tutoring, Haidian", "3人", "2人", "审批通过"), Arrays.asList(
				Family.rowText(applications.listView, 0, R.id.shenqingshijian), Family.rowText(applications.listView, 0, R.id.jieshushijian),
				Family.rowText(applications.listView, 0, R.id.didian), Family.rowText(applications.listView, 0, R.id.tongxing),
				Family.rowText(applications.listView, 0, R.id.zhuangtai)));
		assertEquals("未审批", Family.rowText(applications.listView, 1, R.id.zhuangtai));

		Family.tapRow(applications.listView, 0);
		final GuanLiDailishangxiangqingActivity detail = (GuanLiDailishangxiangqingActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> Family.rows(detail.listView) == 2);
		assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("地点：Sunshine Tutoring, Haidian", "申请讲师：3", "实批讲师：2", "学员数量：45人", "开班数量：3个")));
		assertEquals("Xu Na", Family.rowText(detail.listView, 1, R.id.waipaidi));
		assertEquals("授课能力：9分", Family.rowText(detail.listView, 1, R.id.bbb));
		assertEquals("状态：已完成", Family.rowText(detail.listView, 0, R.id.fff));
	}

	@Test
	public void headOfficeFollowsALecturersDispatchesToTheTrackOfAnAcceptedOne() {
		final ZongBuMianActivity screen = (ZongBuMianActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Head office");
		screen.findViewById(R.id.chuandijilu).performClick();
		final WaipaiFragment lecturers = Family.fragment(screen, WaipaiFragment.class);
		AppHost.await(() -> Family.rows(lecturers.listView) == 2);
		assertEquals(Arrays.asList("Liu Yang", "特级讲师", "外派次数：2", "当前状态：未接受任务"), Arrays.asList(
				Family.rowText(lecturers.listView, 0, R.id.xingming), Family.rowText(lecturers.listView, 0, R.id.jibie),
				Family.rowText(lecturers.listView, 0, R.id.aaa), Family.rowText(lecturers.listView, 0, R.id.bbb)));

		Family.tapRow(lecturers.listView, 0);
		final GuanliyuanchakanwaipailistActivity dispatches = (GuanliyuanchakanwaipailistActivity) AppHost.follow(screen, 0);
		assertTrue(AppHost.texts(dispatches).contains("Liu Yang的外派详情"));
		AppHost.await(() -> Family.rows(dispatches.listView) == 2);
		assertEquals("Bright Future, Chaoyang", Family.rowText(dispatches.listView, 1, R.id.didian));
		// a dispatch the lecturer has not accepted has no track yet
		Family.tapRow(dispatches.listView, 1);
		Family.awaitToast("讲师还没有接受该任务");
		assertEquals(null, shadowOf(dispatches).peekNextStartedActivity());

		Family.tapRow(dispatches.listView, 0);
		final Guanliyuanchakanguiji track = (Guanliyuanchakanguiji) AppHost.follow(dispatches, 0);
		AppHost.await(() -> Family.rows(track.trackListView) == 2);
		assertEquals("Haidian, Zhongguancun Street 27", Family.rowText(track.trackListView, 1, R.id.diliweizhi));
		assertEquals("2015-10-10 08:30", Family.rowText(track.trackListView, 0, R.id.guijishijan));
	}

	@Test
	public void theHeadOfficeScreenRecreatedAfterARotationShowsTheApplicationsAgain() {
		AppHost.startAs("teacher1", "123456");
		ActivityController<ZongBuMianActivity> controller = Robolectric.buildActivity(ZongBuMianActivity.class).setup();
		AppHost.await(() -> Family.rows(Family.fragment(controller.get(), DailiFragment.class).listView) == 3);
		controller.recreate();
		final ZongBuMianActivity again = controller.get();
		AppHost.await(() -> Family.fragment(again, DailiFragment.class).listView != null && Family.rows(Family.fragment(again, DailiFragment.class).listView) == 3);
		assertEquals("审批通过", Family.rowText(Family.fragment(again, DailiFragment.class).listView, 0, R.id.zhuangtai));
	}
}
