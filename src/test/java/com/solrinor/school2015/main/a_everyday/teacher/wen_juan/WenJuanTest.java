package com.solrinor.school2015.main.a_everyday.teacher.wen_juan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class WenJuanTest {
	static JSONObject sheet(String wjbh) {
		return SchoolServer.first("jswj_sheets", "wjbh", wjbh);
	}

	static WenJuanMainActivity open() {
		return (WenJuanMainActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Questionnaires");
	}

	/** The list of a tab, once it shows the number of rows. */
	static ListView tab(WenJuanMainActivity screen, Class<? extends WenJuanListFragment> type, int rows) {
		final ListView list = Family.fragment(screen, type).listView;
		AppHost.await(() -> Family.rows(list) == rows);
		return list;
	}

	/** Opens the row of a tab's list: returns the questionnaire screen once its questions are shown. */
	static Activity answer(WenJuanMainActivity screen, ListView list, int row) {
		Family.tapRow(list, row);
		final Activity answer = AppHost.follow(screen, 0);
		AppHost.await(() -> Family.find(answer.findViewById(R.id.linearLayout), EditText.class).size() == 1);
		return answer;
	}

	static <T extends android.view.View> List<T> views(Activity answer, Class<T> type) {
		return Family.find(answer.findViewById(R.id.linearLayout), type);
	}

	@Test
	public void aTeacherAnswersAndSavesAQuestionnaireThenSubmitsItFromTheSavedList() {
		WenJuanMainActivity screen = open();
		ListView unanswered = tab(screen, UnpublishedWenJuanFragment.class, 2);
		assertEquals("Teaching workload", Family.rowText(unanswered, 0, R.id.wjtm));
		assertEquals("2", Family.rowText(unanswered, 0, R.id.yjs));
		assertEquals("1", Family.rowText(unanswered, 0, R.id.yd));

		Activity answer = answer(screen, unanswered, 0);
		answer.findViewById(R.id.bt_wenjuantijiao).performClick();
		Family.awaitToast("有未选择的单选题");
		views(answer, RadioButton.class).get(1).performClick();
		views(answer, CheckBox.class).get(0).performClick();
		views(answer, CheckBox.class).get(2).performClick();
		views(answer, EditText.class).get(0).setText("A teaching assistant, 谢谢");
		answer.findViewById(R.id.bt_wenjuanbaocun).performClick();
		Family.awaitToast("保存成功");
		assertEquals("3", sheet("701").optString("wjzt"));
		assertEquals("[\"B\",\"AC\",\"A teaching assistant, 谢谢\"]", sheet("701").optJSONArray("tmda").toString());
		AppHost.await(() -> Family.rows(Family.fragment(screen, UnpublishedWenJuanFragment.class).listView) == 1);

		screen.findViewById(R.id.xsbtn_yibaocun).performClick();
		ListView saved = tab(screen, PublishedWenJuanFragment.class, 2);
		assertEquals("Teaching workload", Family.rowText(saved, 0, R.id.wjtm));
		Activity again = answer(screen, saved, 0);
		assertEquals(TWJBCXQActivity.class, again.getClass());
		assertTrue(views(again, RadioButton.class).get(1).isChecked());
		assertTrue(views(again, CheckBox.class).get(2).isChecked());
		assertEquals("A teaching assistant, 谢谢", views(again, EditText.class).get(0).getText().toString());
		again.findViewById(R.id.bt_wenjuantijiao).performClick();
		Family.awaitToast("提交成功");
		assertEquals("2", sheet("701").optString("wjzt"));
		AppHost.await(() -> Family.rows(Family.fragment(screen, PublishedWenJuanFragment.class).listView) == 1);
	}

	@Test
	public void aSavedQuestionnaireKeepsAnyLetterAndASubmittedOneShowsItsAnswers() {
		WenJuanMainActivity screen = open();
		screen.findViewById(R.id.xsbtn_yibaocun).performClick();
		Activity saved = answer(screen, tab(screen, PublishedWenJuanFragment.class, 1), 0);
		List<CheckBox> topics = views(saved, CheckBox.class);
		assertEquals(6, topics.size());
		assertTrue(topics.get(0).isChecked() && topics.get(5).isChecked());
		assertFalse(topics.get(1).isChecked());
		saved.findViewById(R.id.bt_wenjuanbaocun).performClick();
		Family.awaitToast("保存成功");
		assertEquals("AF", sheet("703").optJSONArray("tmda").optString(1));

		screen.findViewById(R.id.xsbtn_tijiao).performClick();
		Activity submitted = answer(screen, tab(screen, DraftWenJuanFragment.class, 1), 0);
		assertEquals(TWJTJXQActivity.class, submitted.getClass());
		assertEquals("The relay races", views(submitted, EditText.class).get(0).getText().toString());
	}

	@Test
	public void theQuestionnaireScreenRecreatedAfterARotationShowsTheUnansweredListAgain() {
		AppHost.startAs("teacher1", "123456");
		ActivityController<WenJuanMainActivity> controller = Robolectric.buildActivity(WenJuanMainActivity.class).setup();
		tab(controller.get(), UnpublishedWenJuanFragment.class, 2);
		controller.recreate();
		ListView unanswered = tab(controller.get(), UnpublishedWenJuanFragment.class, 2);
		assertEquals("Teaching workload", Family.rowText(unanswered, 0, R.id.wjtm));
	}

	@Test
	public void aQuestionnaireOpenedFromTheListAndThenFromItsNotificationSavesToItsSheet() {
		WenJuanMainActivity screen = open();
		answer(screen, tab(screen, UnpublishedWenJuanFragment.class, 2), 0).finish();
		Activity byId = Robolectric.buildActivity(TeacherWenJuanActivity.class, new Intent().putExtra("id", "TW1").putExtra("from", 1)).setup().get();
		AppHost.await(() -> views(byId, EditText.class).size() == 1);
		views(byId, RadioButton.class).get(0).performClick();
		byId.findViewById(R.id.bt_wenjuanbaocun).performClick();
		Family.awaitToast("保存成功");
		assertEquals("A", sheet("701").optJSONArray("tmda").optString(0));
	}
}
