package com.solrinor.school2015.main.a_everyday.teacher.dailishang;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class DailishangTest {
	@Test
	public void anAgentReadsRequestsAndTheTrackOfASentTeacherAndConfirmsTheArrival() throws Exception {
		final DailishangMainActivity requests = (DailishangMainActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Agent requests");
		AppHost.await(() -> requests.items.size() == 2);
		assertEquals("状态：等待审批", Family.rowText(requests.listView, 0, R.id.fff));
		assertEquals("申请讲师：Liu Yang,Xu Na", Family.rowText(requests.listView, 1, R.id.ccc));

		// a request still waiting has no track
		Family.tapRow(requests.listView, 0);
		final DailishangxiangqingActivity waiting = (DailishangxiangqingActivity) AppHost.follow(requests, 0);
		AppHost.await(() -> waiting.items.size() == 1);
		assertEquals("状态：等待审批", waiting.statusView.getText().toString());
		waiting.abilityList.performItemClick(waiting.adapter.getView(0, null, waiting.abilityList), 0, 0);
		Family.awaitToast("申请未通过或正在审核，没有可查轨迹");

		Family.tapRow(requests.listView, 1);
		final DailishangxiangqingActivity approved = (DailishangxiangqingActivity) AppHost.follow(requests, 0);
		AppHost.await(() -> approved.items.size() == 1);
		assertEquals("状态：审批通过", approved.statusView.getText().toString());
		View teacher = approved.adapter.getView(0, null, approved.abilityList);
		assertEquals("基本能力：90分", text(teacher, R.id.aaa));
		approved.abilityList.performItemClick(teacher, 0, 0);
		final Dailishangguiji track = (Dailishangguiji) AppHost.follow(approved, 0);
		AppHost.await(() -> track.items.size() == 2);
		assertEquals("Liu Yang的外派轨迹", track.titleView.getText().toString());
		assertEquals("讲师已确认到达", track.items.get(1).getLocation());
		assertEquals(View.VISIBLE, track.confirmButton.getVisibility());
		track.confirmButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Family.awaitToast("确认成功");
		assertEquals(View.GONE, track.confirmButton.getVisibility());
		assertEquals(3, track.items.size());
		JSONObject sent = SchoolServer.list("dls_sq").get(0).getJSONArray("js").getJSONObject(0);
		assertEquals("1", sent.getString("dlsifqr"));
		assertEquals(3, sent.getJSONArray("gj").length());
	}
}
