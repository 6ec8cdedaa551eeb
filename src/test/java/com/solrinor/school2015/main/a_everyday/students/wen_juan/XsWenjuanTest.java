package com.solrinor.school2015.main.a_everyday.students.wen_juan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.MyReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class XsWenjuanTest {
	static WenjuanActivity open() {
		return (WenjuanActivity) Family.openCell(AppHost.startAs("student2", "123456"), "Questionnaires");
	}

	static <T extends android.view.View> T nth(Activity screen, Class<T> type, int index) {
		return Family.find(screen.findViewById(R.id.linearLayout), type).get(index);
	}

	/** Lets the lists' requests end (their replies close the shared loading dialog), before the next test. */
	static void settle() {
		AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aStudentAnswersSavesEditsAndSubmitsAQuestionnaire() {
		WenjuanActivity screen = open();
		final ListView unread = Family.tab(screen, WenJuanWdListFragment.class, 2);
		assertEquals("Library survey", Family.rowText(unread, 0, R.id.wjtm));
		assertEquals("2", Family.rowText(unread, 0, R.id.yjs));
		Family.tapRow(unread, 0);
		final Activity answer = AppHost.follow(screen, 0);
		AppHost.await(() -> Family.find(answer.findViewById(R.id.linearLayout), EditText.class).size() == 1);
		assertEquals("1", SchoolServer.first("xswj_sheets", "wjbh", "601").optString("wjzt"));
		assertEquals("1", SchoolServer.list("inbox").stream().filter(r -> r.optString("hmcbh").equals("S006") && r.optString("id").equals("X1")).findFirst().get().optString("yd"));

		answer.findViewById(R.id.xsbt_wenjuantijiao).performClick();
		Family.awaitToast("有未选择的单选题");
		nth(answer, RadioButton.class, 1).performClick();
		nth(answer, CheckBox.class, 0).performClick();
		nth(answer, CheckBox.class, 2).performClick();
		nth(answer, EditText.class, 0).setText("More comics, 谢谢");
		answer.findViewById(R.id.xsbt_wenjuanbaocun).performClick();
		Family.awaitToast("保存成功！");
		assertEquals("3", SchoolServer.first("xswj_sheets", "wjbh", "601").optString("wjzt"));
		assertEquals("[\"B\",\"AC\",\"More comics, 谢谢\"]", SchoolServer.first("xswj_sheets", "wjbh", "601").optJSONArray("tmda").toString());
		AppHost.await(() -> Family.rows(unread) == 1);

		screen.findViewById(R.id.xsbtn_yibaocun).performClick();
		ListView saved = Family.tab(screen, WenJuanBcListFragment.class, 2);
		Family.tapRow(saved, 0);
		final Activity again = AppHost.follow(screen, 0);
		assertEquals(XsWjBCXQActivity.class, again.getClass());
		AppHost.await(() -> Family.find(again.findViewById(R.id.linearLayout), EditText.class).size() == 1);
		assertTrue(nth(again, RadioButton.class, 1).isChecked());
		assertTrue(nth(again, CheckBox.class, 2).isChecked());
		assertEquals("More comics, 谢谢", nth(again, EditText.class, 0).getText().toString());
		nth(again, RadioButton.class, 0).performClick();
		again.findViewById(R.id.xsbt_wenjuantijiao).performClick();
		Family.awaitToast("提交成功！");
		assertEquals("2", SchoolServer.first("xswj_sheets", "wjbh", "601").optString("wjzt"));
		assertEquals("A", SchoolServer.first("xswj_sheets", "wjbh", "601").optJSONArray("tmda").optString(0));
		Family.tab(screen, WenJuanBcListFragment.class, 1);
		Family.tab(screen, WenJuanTjListFragment.class, 2);
		settle();
	}

	@Test
	public void aStudentReviewsASubmittedQuestionnaire() {
		WenjuanActivity screen = open();
		screen.findViewById(R.id.xsbtn_tijiao).performClick();
		ListView submitted = Family.tab(screen, WenJuanTjListFragment.class, 1);
		assertEquals("Sports day", Family.rowText(submitted, 0, R.id.wjtm));
		Family.tapRow(submitted, 0);
		final Activity review = AppHost.follow(screen, 0);
		assertEquals(XsWjTJXQActivity.class, review.getClass());
		AppHost.await(() -> AppHost.texts(review).contains("The relay race"));
		assertTrue(AppHost.texts(review).contains("1.What did you enjoy most?"));
		settle();
	}

	@Test
	public void aPushOpensAQuestionnaireThatIsThenSubmitted() {
		WenjuanActivity screen = open();
		Intent push = new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, "{\"type\": \"3\", \"id\": \"X4\", \"xx\": \"\"}");
		new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
		final Activity answer = AppHost.follow(screen, 0);
		assertEquals(XsWjXiangqingActivity.class, answer.getClass());
		AppHost.await(() -> Family.find(answer.findViewById(R.id.linearLayout), RadioButton.class).size() == 2);
		nth(answer, RadioButton.class, 0).performClick();
		answer.findViewById(R.id.xsbt_wenjuantijiao).performClick();
		Family.awaitToast("提交成功！");
		assertEquals("2", SchoolServer.first("xswj_sheets", "wjbh", "602").optString("wjzt"));
		assertEquals("A", SchoolServer.first("xswj_sheets", "wjbh", "602").optJSONArray("tmda").optString(0));
	}

	@Test
	public void theQuestionnaireScreenRecreatedAfterARotationShowsTheListAgain() {
		AppHost.startAs("student2", "123456");
		ActivityController<WenjuanActivity> controller = Robolectric.buildActivity(WenjuanActivity.class, new Intent().putExtra("hmcbh", AppSession.getInstance().getRosterId())).setup();
		Family.tab(controller.get(), WenJuanWdListFragment.class, 2);
		controller.recreate();
		controller.get().findViewById(R.id.xsbtn_yibaocun).performClick();
		ListView saved = Family.tab(controller.get(), WenJuanBcListFragment.class, 1);
		assertEquals("Homework load", Family.rowText(saved, 0, R.id.wjtm));
		settle();
	}
}
