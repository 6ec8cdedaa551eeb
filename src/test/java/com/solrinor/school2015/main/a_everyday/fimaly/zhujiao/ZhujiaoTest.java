package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.SchoolServer;

/** The tutor's side. Nothing in the app starts ZhujiaoActivity, so the tests start it from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ZhujiaoTest {
	static ZhujiaoActivity open(String user) {
		Activity main = AppHost.startAs(user, "123456");
		main.startActivity(new Intent(main, ZhujiaoActivity.class));
		return (ZhujiaoActivity) AppHost.follow(main, 0);
	}

	static boolean taken(String request, String tutor) {
		return !SchoolServer.list("bj_takes").stream().filter(t -> t.optString("jzzjbh").equals(request) && t.optString("yhbh").equals(tutor)).findAny().isEmpty();
	}

	@Test
	public void aTutorBrowsesTheRequestsOfTheAreaAcceptsOneAndWithdrawsAnother() {
		ZhujiaoActivity screen = open("teacher1");
		final BangjiaoFragment list = (BangjiaoFragment) screen.fragments.get(0);
		AppHost.await(() -> list.items.size() == 3);
		assertEquals("Beijing Dongcheng", list.areaView.getText().toString());
		View newest = list.listAdapter.getView(0, null, list.listView);
		assertEquals("找教人：Zhang Qiang", ((android.widget.TextView) newest.findViewById(R.id.zjr)).getText().toString());
		assertEquals("找教阶段：小学,初中", ((android.widget.TextView) newest.findViewById(R.id.zjjd)).getText().toString());

		newest.findViewById(R.id.btn_jd).performClick();
		Family.awaitToast("接单成功");
		assertTrue(taken("R2", "U1001"));
		assertEquals("1", list.items.get(0).getString("ifjd"));

		View oldest = list.listAdapter.getView(2, null, list.listView);
		assertEquals("2", ((android.widget.TextView) oldest.findViewById(R.id.jdrs)).getText().toString());
		oldest.findViewById(R.id.btn_jd).performClick();
		Family.awaitToast("取消成功");
		assertTrue(!taken("R1", "U1001"));
	}

	@Test
	public void aTutorEditsTheProfileAndThenSeesTheNewAreasRequests() {
		ZhujiaoActivity screen = open("teacher1");
		screen.findViewById(R.id.btn_myxinxi).performClick();
		final TutorFragment profile = (TutorFragment) screen.fragments.get(1);
		final BangjiaoFragment list = (BangjiaoFragment) screen.fragments.get(0);
		AppHost.await(() -> "Mathematics,Physics".equals(profile.courseView.getText().toString()));
		assertEquals("初中，高中", profile.gradeView.getText().toString());

		profile.changeButton.performClick();
		AppHost.await(() -> profile.provinces != null);
		profile.phoneEdit.setText("12345");
		profile.confirmButton.performClick();
		Family.awaitToast("电话号码有误！");

		profile.phoneEdit.setText("13911112222");
		profile.ratingEdit.setText("Evening-lessons");
		profile.courseGrid.performItemClick(profile.subjectAdapter.getView(0, null, profile.courseGrid), 0, 0);
		profile.provinceView.performClick();
		Family.pick(1);
		profile.cityView.performClick();
		AppHost.await(() -> profile.pickerDialog != null && profile.cities != null && profile.cities.size() == 1);
		Family.pick(0);
		profile.confirmButton.performClick();
		Family.awaitToast("修改成功！");

		JSONObject tutor = SchoolServer.list("bj_tutors").get(0);
		assertEquals("13911112222", tutor.optString("dh"));
		assertEquals("1,2,4", tutor.optString("kc"));
		assertEquals("3101", tutor.optString("shi"));
		assertEquals("Evening-lessons", tutor.optString("pj"));
		AppHost.await(() -> "Shanghai Huangpu".equals(list.areaView.getText().toString()) && list.items.size() == 1);
		assertEquals("Chinese,Mathematics,Physics", profile.courseView.getText().toString());
	}

	@Test
	public void aTutorWhoUnchecksEveryLevelSeesTheProfileReloaded() {
		ZhujiaoActivity screen = open("teacher1");
		screen.findViewById(R.id.btn_myxinxi).performClick();
		final TutorFragment profile = (TutorFragment) screen.fragments.get(1);
		AppHost.await(() -> "初中，高中".equals(profile.gradeView.getText().toString()));
		profile.changeButton.performClick();
		for (int level : new int[] {1, 2}) {
			profile.stageGrid.performItemClick(profile.gradeAdapter.getView(level, null, profile.stageGrid), level, level);
		}
		profile.confirmButton.performClick();
		Family.awaitToast("修改成功！");
		assertEquals("0", SchoolServer.list("bj_tutors").get(0).optString("jd"));
		AppHost.await(() -> profile.gradeIdArr != null && profile.gradeIdArr.length == 1 && "0".equals(profile.gradeIdArr[0]));
	}
}
