package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class WorkSummaryTest {
	/** Fills in a week summary and saves it as a draft. */
	static void saveWeekPlan(WorkSummaryAddActivity add) {
		((TextView) add.findViewById(R.id.et_title)).setText("Week 11 plan");
		((TextView) add.findViewById(R.id.et_content)).setText("Review unit four");
		add.findViewById(R.id.rb_week).performClick();
		add.findViewById(R.id.bt_save).performClick();
		Family.awaitToast("保存成功");
	}

	@Test
	public void myDraftsAreSavedEditedSubmittedOrDeletedAndSubmittedOnesShowTheirReplies() {
		final MainWorkActivty screen = (MainWorkActivty) Family.openCell(AppHost.startAs("teacher1", "123456"), "Work summaries");
		final MySummaryFragment mine = (MySummaryFragment) screen.fragments.get(0);
		AppHost.await(() -> Family.rows(mine.listView) == 2);
		assertEquals(Arrays.asList("Week 10", "周总结", "草稿"), Arrays.asList(Family.rowText(mine.listView, 0, R.id.tv_title),
				Family.rowText(mine.listView, 0, R.id.tv_type), Family.rowText(mine.listView, 0, R.id.tv_state)));
		Family.tapRow(mine.listView, 1);
		final CommitDetailsActivity details = (CommitDetailsActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> details.commentLayout.getChildCount() == 1);
		assertEquals("Monday lessons", details.titleView.getText().toString());
		assertEquals("Zhao Min\t\t2016-03-08 09:00:00", text(details.commentLayout.getChildAt(0), R.id.tv_comment));
		assertEquals("Well done", text(details.commentLayout.getChildAt(0), R.id.tv_comment_content));

		screen.addButton.performClick();
		WorkSummaryAddActivity add = (WorkSummaryAddActivity) AppHost.follow(screen, 0);
		add.findViewById(R.id.bt_commit).performClick();
		Family.awaitToast("标题不能为空");
		saveWeekPlan(add);
		AppHost.await(() -> Family.rows(mine.listView) == 3);
		assertEquals(Arrays.asList("Week 11 plan", "周总结", "草稿"), Arrays.asList(Family.rowText(mine.listView, 0, R.id.tv_title),
				Family.rowText(mine.listView, 0, R.id.tv_type), Family.rowText(mine.listView, 0, R.id.tv_state)));

		// the new draft, opened again, is submitted with more text
		Family.tapRow(mine.listView, 0);
		final WorkSummaryAddActivity edit = (WorkSummaryAddActivity) AppHost.follow(screen, 0);
		final TextView content = (TextView) edit.findViewById(R.id.et_content);
		AppHost.await(() -> "Review unit four".equals(content.getText().toString()));
		content.setText("Review units four and five");
		edit.findViewById(R.id.bt_commit).performClick();
		Family.awaitToast("提交成功");
		AppHost.await(() -> Family.rows(mine.listView) == 3 && "已提交".equals(Family.rowText(mine.listView, 0, R.id.tv_state)));
		assertEquals("Reviewunitsfourandfive", Family.rowText(mine.listView, 0, R.id.tv_content));

		// the older draft is deleted
		mine.adapter.getView(1, null, mine.listView).findViewById(R.id.ib_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> Family.rows(mine.listView) == 2);
		assertNull(SchoolServer.list("gzzj").stream().filter(s -> "G2".equals(s.optString("gzzjbh"))).findFirst().orElse(null));
	}

	@Test
	public void aFirstSummarySavedIntoAnEmptyListIsShown() {
		Activity main = AppHost.startAs("teacher1", "123456");
		SchoolServer.list("gzzj").removeIf(s -> "T001".equals(s.optString("hmcbh")));
		final MainWorkActivty screen = (MainWorkActivty) Family.openCell(main, "Work summaries");
		final MySummaryFragment mine = (MySummaryFragment) screen.fragments.get(0);
		AppHost.await(() -> mine.listView != null);
		assertEquals(0, Family.rows(mine.listView));
		screen.addButton.performClick();
		WorkSummaryAddActivity add = (WorkSummaryAddActivity) AppHost.follow(screen, 0);
		saveWeekPlan(add);
		AppHost.await(() -> Family.rows(mine.listView) == 1);
		assertEquals("Week 11 plan", Family.rowText(mine.listView, 0, R.id.tv_title));
	}

	@Test
	public void theSummaryScreenRecreatedAfterARotationShowsMyDraftsAgain() {
		AppHost.startAs("teacher1", "123456");
		ActivityController<MainWorkActivty> controller = Robolectric.buildActivity(MainWorkActivty.class, new Intent().putExtra("from", "1")).setup();
		AppHost.await(() -> Family.rows(((MySummaryFragment) controller.get().fragments.get(0)).listView) == 2);
		controller.recreate();
		final MySummaryFragment mine = (MySummaryFragment) controller.get().fragments.get(0);
		AppHost.await(() -> mine.listView != null && Family.rows(mine.listView) == 2);
		assertEquals("Week 10", Family.rowText(mine.listView, 0, R.id.tv_title));
	}

	@Test
	public void aManagerReadsAndRepliesToStaffSummariesByGroupPeriodAndName() {
		final MainWorkActivty screen = (MainWorkActivty) Family.openCell(AppHost.startAs("teacher1", "123456"), "Work summaries");
		screen.unreadRadio.performClick();
		final WorkSummaryFragment groups = (WorkSummaryFragment) screen.fragments.get(1);
		AppHost.await(() -> groups.items.size() == 2);
		View chinese = groups.adapter.getView(0, null, groups.listView);
		assertEquals(Arrays.asList("Chinese group", "未读：2条", "人数：2人"), Arrays.asList(text(chinese, R.id.tv_zzmc), text(chinese, R.id.tv_wdcount), text(chinese, R.id.tv_rycount)));
		groups.listView.performItemClick(chinese, 0, 0);
		final WoJieYueItemActivity staff = (WoJieYueItemActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> staff.currentList.size() == 2);
		View unread = staff.adapter.getView(1, null, staff.listView);
		assertEquals(Arrays.asList("Tuesday lessons", "Chen Jing", "2016-03-08"), Arrays.asList(text(unread, R.id.tv_title), text(unread, R.id.tv_name), text(unread, R.id.tv_date)));
		assertEquals(View.VISIBLE, unread.findViewById(R.id.iv_red).getVisibility());
		assertEquals(View.GONE, staff.adapter.getView(0, null, staff.listView).findViewById(R.id.iv_red).getVisibility());

		staff.listView.performItemClick(unread, 1, 1);
		final UnreadDetailsActivity details = (UnreadDetailsActivity) AppHost.follow(staff, 0);
		AppHost.await(() -> "1".equals(staff.currentList.get(1).get("ifjy")));
		assertEquals("Marked the essays of class 2.", details.contentView.getText().toString());
		details.commentButton.performClick();
		Family.awaitToast("输入不能为空");
		details.commentInput.setText("Agreed");
		details.commentButton.performClick();
		AppHost.await(() -> "2".equals(staff.currentList.get(1).get("ifjy")));
		assertEquals(View.GONE, details.rootLayout.getVisibility());
		assertEquals("Agreed", text(details.commentContainer.getChildAt(details.commentContainer.getChildCount() - 1), R.id.tv_comment_content));
		groups.onRefresh();
		AppHost.await(() -> "1".equals(groups.items.get(0).getString("wdcount")));

		staff.findViewById(R.id.rb_month).performClick();
		AppHost.await(() -> staff.currentList.size() == 1);
		assertEquals("February", staff.currentList.get(0).get("gzzjbt"));
		staff.searchEdit.setText("Zhou");
		staff.findViewById(R.id.rb_day).performClick();
		AppHost.await(() -> staff.currentList.size() == 1);
		assertEquals("Zhou Hui", staff.currentList.get(0).get("xm"));
	}

	@Test
	public void aDayPageArrivingAfterTheMonthTabWasChosenStaysUnderDays() throws Exception {
		AppHost.startAs("teacher1", "123456");
		JSONObject tuesday = SchoolServer.list("gzzj").get(2);
		for (int i = 0; i < 10; i++) {
			SchoolServer.list("gzzj").add(new JSONObject(tuesday.toString()).put("gzzjbh", "D" + i).put("gzzjrq", "2016-02-1" + i + " 18:00:00"));
		}
		final WoJieYueItemActivity staff = Robolectric.buildActivity(WoJieYueItemActivity.class, new Intent().putExtra("zzbh", "J1")).setup().get();
		AppHost.await(() -> staff.dayItems.size() == 10);
		staff.onLoadMore();
		staff.findViewById(R.id.rb_month).performClick();
		AppHost.await(() -> staff.dayItems.size() + staff.monthItems.size() == 13);
		assertEquals(12, staff.dayItems.size());
		assertEquals("February", staff.currentList.get(0).get("gzzjbt"));
	}
}
