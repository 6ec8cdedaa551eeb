package com.solrinor.school2015.main.a_everyday.fimaly.wenjuan;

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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class WenjuanTest {
	static JSONObject sheet(String wjbh) {
		return SchoolServer.first("jzwj_sheets", "wjbh", wjbh);
	}

	static Jz_WenJuanMainActivity open() {
		return (Jz_WenJuanMainActivity) Family.openCell(AppHost.startAs("parent2", "123456"), "Questionnaires");
	}

	@Test
	public void aParentAnswersAQuestionnaireSavesItAndSubmitsItLater() {
		Jz_WenJuanMainActivity screen = open();
		final ListView unsubmitted = Family.tab(screen, UnsubmittedWenjuanFragment.class, 2);
		assertEquals("Canteen survey", Family.rowText(unsubmitted, 0, R.id.wjtm));
		assertEquals("2", Family.rowText(unsubmitted, 0, R.id.yjs));

		Family.tapRow(unsubmitted, 0);
		final Activity answer = AppHost.follow(screen, 0);
		AppHost.await(() -> Family.find(answer.findViewById(R.id.linearLayout), EditText.class).size() == 1);
		assertEquals("1", sheet("501").optString("wjzt"));
		answer.findViewById(R.id.bt_wenjuantijiao).performClick();
		Family.awaitToast("有未选择的单选题");
		Family.find(answer.findViewById(R.id.linearLayout), RadioButton.class).get(1).performClick();
		Family.find(answer.findViewById(R.id.linearLayout), CheckBox.class).get(0).performClick();
		Family.find(answer.findViewById(R.id.linearLayout), CheckBox.class).get(2).performClick();
		Family.find(answer.findViewById(R.id.linearLayout), EditText.class).get(0).setText("More fruit, 谢谢");
		answer.findViewById(R.id.bt_wenjuanbaocun).performClick();
		Family.awaitToast("保存成功");
		assertEquals("3", sheet("501").optString("wjzt"));
		assertEquals("[\"B\",\"AC\",\"More fruit, 谢谢\"]", sheet("501").optJSONArray("tmda").toString());
		AppHost.await(() -> Family.rows(unsubmitted) == 1);

		screen.findViewById(R.id.gonggao_yifabu).performClick();
		Family.tapRow(Family.tab(screen, WenjuanListFragment.class, 1), 0);
		final Activity again = AppHost.follow(screen, 0);
		assertEquals(AnswerQuestionnaireActivity.class, again.getClass());
		AppHost.await(() -> Family.find(again.findViewById(R.id.linearLayout), EditText.class).size() == 1);
		assertTrue(Family.find(again.findViewById(R.id.linearLayout), RadioButton.class).get(1).isChecked());
		assertTrue(Family.find(again.findViewById(R.id.linearLayout), CheckBox.class).get(2).isChecked());
		assertEquals("More fruit, 谢谢", Family.find(again.findViewById(R.id.linearLayout), EditText.class).get(0).getText().toString());
		again.findViewById(R.id.bt_wenjuantijiao).performClick();
		Family.awaitToast("提交成功");
		assertEquals("2", sheet("501").optString("wjzt"));
		assertEquals("AC", sheet("501").optJSONArray("tmda").optString(1));
	}

	@Test
	public void aParentReviewsASubmittedQuestionnaire() {
		Jz_WenJuanMainActivity screen = open();
		screen.findViewById(R.id.gonggao_caogao).performClick();
		ListView submitted = Family.tab(screen, SubmittedWenjuanFragment.class, 1);
		assertEquals("Sports day", Family.rowText(submitted, 0, R.id.wjtm));
		Family.tapRow(submitted, 0);
		final Activity review = AppHost.follow(screen, 0);
		assertEquals(Jz_wenjuantijiaoActivity.class, review.getClass());
		AppHost.await(() -> AppHost.texts(review).contains("The relay race"));
		assertTrue(AppHost.texts(review).contains("1.What did your child enjoy?"));
	}

	@Test
	public void theQuestionnaireScreenRecreatedAfterARotationShowsTheListAgain() {
		AppHost.startAs("parent2", "123456");
		ActivityController<Jz_WenJuanMainActivity> controller = Robolectric.buildActivity(Jz_WenJuanMainActivity.class, new Intent().putExtra("jzbh", AppSession.getInstance().getRosterId())).setup();
		Family.tab(controller.get(), UnsubmittedWenjuanFragment.class, 2);
		controller.recreate();
		ListView unsubmitted = Family.tab(controller.get(), UnsubmittedWenjuanFragment.class, 2);
		assertEquals("Canteen survey", Family.rowText(unsubmitted, 0, R.id.wjtm));
	}
}
