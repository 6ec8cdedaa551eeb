package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowBitmapFactory;

import java.util.List;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class BangjiaoTest {
	@Test
	public void aParentPostsATutoringRequest() {
		Bangjiao_Activity screen = (Bangjiao_Activity) Family.openCell(AppHost.startAs("parent2", "123456"), "Find a tutor");
		final FindTutorFragment form = (FindTutorFragment) screen.fragments.get(0);
		AppHost.await(() -> form.provinceList != null);
		form.submitButton.performClick();
		Family.awaitToast("请选择需要辅导的课程！");

		form.courseGrid.performItemClick(form.courseAdapter.getView(0, null, form.courseGrid), 0, 0);
		form.courseGrid.performItemClick(form.courseAdapter.getView(2, null, form.courseGrid), 2, 2);
		form.stageGrid.performItemClick(form.stageAdapter.getView(1, null, form.stageGrid), 1, 1);
		form.reasonEdit.setText("Essay writing");
		form.phoneEdit.setText("13800000006");
		form.provinceText.performClick();
		Family.pick(2);
		assertEquals("Guangdong", form.provinceText.getText().toString());
		AppHost.await(() -> form.cityList != null && form.cityList.size() == 2);
		form.cityText.performClick();
		Family.pick(1);
		assertEquals("Shenzhen", form.cityText.getText().toString());
		form.submitButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Family.awaitToast("提交成功！");

		List<JSONObject> requests = SchoolServer.list("bj_requests");
		JSONObject posted = requests.get(requests.size() - 1);
		assertEquals("U3002", posted.optString("yhbh"));
		assertEquals("1,3", posted.optString("kc"));
		assertEquals("2", posted.optString("jd"));
		assertEquals("Essay writing", posted.optString("yy"));
		assertEquals("4403", posted.optString("shi"));
		assertEquals("请选择省份", form.provinceText.getText().toString());
	}

	@Test
	public void aParentTracksRequestsSeesTheTutorsWhoTookOneAndReviewsATutor() throws Exception {
		Bangjiao_Activity screen = (Bangjiao_Activity) Family.openCell(AppHost.startAs("parent2", "123456"), "Find a tutor");
		// Wang Li's avatar is only on the FTP server (school "2"); Zhou Min has none
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		AppHost.avatarOnFtpOnly("2", "bj-U1001.png");
		SchoolServer.list("bj_tutors").get(0).put("tx", "bj-U1001.png");
		screen.findViewById(R.id.btn_jiaodan).performClick();
		final TutorRequestFragment requests = (TutorRequestFragment) screen.fragments.get(1);
		AppHost.await(() -> requests.orders.size() == 2);
		assertEquals("我在2015-09-12 08:15的找教单", Family.rowText(requests.listView, 0, R.id.jiaodan_jzname));
		assertEquals("等待接教……", Family.rowText(requests.listView, 0, R.id.jiaodan_zt));
		assertEquals("Mathematics,English", Family.rowText(requests.listView, 1, R.id.jiaodan_kc));
		assertEquals("已有2位教师接教", Family.rowText(requests.listView, 1, R.id.jiaodan_zt));

		Family.tapRow(requests.listView, 1);
		final JiaoDanXQActivity detail = (JiaoDanXQActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> detail.teachers != null);
		assertEquals("BeijingDongcheng", detail.areaView.getText().toString());
		assertEquals("初中", detail.stageView.getText().toString());
		assertEquals(2, detail.teachers.size());
		assertEquals("教师姓名：Zhou Min", Family.rowText(detail.listView, 1, R.id.jsname));
		// the download started by the first row ends in that row, though the second was bound after it
		final View first = detail.adapter.getView(0, null, detail.listView);
		detail.adapter.getView(1, null, detail.listView);
		AppHost.await(() -> first.findViewById(R.id.js_tx).getBackground() != null);

		Family.tapRow(detail.listView, 0);
		final JJ_TeacherActivity tutor = (JJ_TeacherActivity) AppHost.follow(detail, 0);
		AppHost.await(() -> tutor.comments.size() == 3);
		assertEquals("姓名：Wang Li", Family.rowText(tutor.listView, 0, R.id.jsname));
		assertEquals("Li Hua:", Family.rowText(tutor.listView, 1, R.id.jjr));
		tutor.commentEdit.setText("Very patient, 谢谢");
		tutor.submitButton.performClick();
		Family.awaitToast("评价成功！");
		List<JSONObject> reviews = SchoolServer.list("bj_reviews");
		JSONObject review = reviews.get(reviews.size() - 1);
		assertEquals("U1001", review.optString("toyhbh"));
		assertEquals("Zhang Qiang", review.optString("pyr"));
		assertEquals("Very patient, 谢谢", review.optString("py"));
	}

	@Test
	public void theAvatarsOfTwoTutorsDownloadedAtTheSameTimeBothArrive() throws Exception {
		Bangjiao_Activity screen = (Bangjiao_Activity) Family.openCell(AppHost.startAs("parent2", "123456"), "Find a tutor");
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		AppHost.avatarOnFtpOnly("2", "bj-U1001.png");
		AppHost.avatarOnFtpOnly("2", "bj-U5002.png");
		SchoolServer.list("bj_tutors").get(0).put("tx", "bj-U1001.png");
		SchoolServer.list("bj_tutors").get(1).put("tx", "bj-U5002.png");
		screen.findViewById(R.id.btn_jiaodan).performClick();
		final TutorRequestFragment requests = (TutorRequestFragment) screen.fragments.get(1);
		AppHost.await(() -> requests.orders.size() == 2);
		Family.tapRow(requests.listView, 1);
		final JiaoDanXQActivity detail = (JiaoDanXQActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> detail.teachers != null);
		// each row starts its own download thread
		final View first = detail.adapter.getView(0, null, detail.listView);
		final View second = detail.adapter.getView(1, null, detail.listView);
		AppHost.await(() -> first.findViewById(R.id.js_tx).getBackground() != null && second.findViewById(R.id.js_tx).getBackground() != null);
	}
}
