package com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class WeiShenHeTest {
	static JSONObject form(String qjtbh) {
		return SchoolServer.first("qjt", "qjtbh", qjtbh);
	}

	@Test
	public void anAdministratorGrantsALeaveAndRefusesATrip() {
		final WeiShenHeActivity pending = (WeiShenHeActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Approvals");
		AppHost.await(() -> "2".equals(pending.qingjiaCountView.getText().toString()));
		assertEquals("1", pending.chuchaiCountView.getText().toString());

		pending.findViewById(R.id.jiatiao).performClick();
		AppHost.await(() -> Family.rows(pending.qingjiaListView) == 2);
		assertEquals("请假类型:Sick leave", Family.rowText(pending.qingjiaListView, 0, R.id.tv_qjlx));
		assertEquals("申请人:Chen Jing", Family.rowText(pending.qingjiaListView, 1, R.id.tv_sqr));
		Family.tapRow(pending.qingjiaListView, 1);
		final XiangQingActivity leave = (XiangQingActivity) AppHost.follow(pending, 0);
		AppHost.await(() -> "3".equals(leave.daysTextView.getText().toString()));
		leave.agreeButton.performClick();
		Family.awaitToast("请输入审核意见");
		((EditText) leave.findViewById(R.id.et_yijian)).setText("Good luck with the move");
		leave.minusButton.performClick();
		leave.agreeButton.performClick();
		AppHost.await(() -> leave.isFinishing());
		AppHost.await(() -> Family.rows(pending.qingjiaListView) == 1);
		assertEquals("已审核", form("Q21").optString("qjtzt"));
		assertEquals("2", form("Q21").optString("shzt"));
		assertEquals("Good luck with the move", form("Q21").optString("shyj"));
		assertEquals("Wang Li", form("Q21").optString("shr"));
		assertEquals("1", SchoolServer.list("inbox").stream().filter(c -> c.optString("lx").equals("shsx") && c.optString("id").equals("Q21")).findFirst().get().optString("yd"));
		AppHost.await(() -> "1".equals(pending.qingjiaCountView.getText().toString()));

		pending.findViewById(R.id.chuchai).performClick();
		AppHost.await(() -> Family.rows(pending.chuchaiListView) == 1);
		Family.tapRow(pending.chuchaiListView, 0);
		final ChuChaiXiangQingActivity trip = (ChuChaiXiangQingActivity) AppHost.follow(pending, 0);
		AppHost.await(() -> "3".equals(trip.tv_tianshu.getText().toString()));
		trip.et_yijian.setText("Not this term");
		trip.bt_butongyi.performClick();
		AppHost.await(() -> trip.isFinishing());
		AppHost.await(() -> Family.rows(pending.chuchaiListView) == 0);
		assertEquals("已审核", form("Q22").optString("qjtzt"));
		assertEquals("0", form("Q22").optString("shzt"));
	}
}
