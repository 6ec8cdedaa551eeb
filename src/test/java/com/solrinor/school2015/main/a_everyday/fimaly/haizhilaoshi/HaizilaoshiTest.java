package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class HaizilaoshiTest {
	/** Opens the children's teachers as parent2, and the first teacher's page. */
	static haizilaoshi_itemactivity openFirstTeacher() {
		final HaizilaoshiActivity teachers = (HaizilaoshiActivity) Family.openCell(AppHost.startAs("parent2", "123456"), "Child's teachers");
		AppHost.await(() -> teachers.students.size() == 2);
		View first = teachers.adapter.getView(0, null, teachers.listView);
		assertEquals("姓名：Liu Yang", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("代课：Mathematics", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
		assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.ratingBar)).getRating(), 0.01f);
		Family.tapRow(teachers.listView, 0);
		return (haizilaoshi_itemactivity) AppHost.follow(teachers, 0);
	}

	@Test
	public void aParentSeesTheChildrensTeachersAndTheOwnEvaluationsOfOne() {
		haizilaoshi_itemactivity teacher = openFirstTeacher();
		assertEquals("Liu Yang", teacher.nameView.getText().toString());
		final EvaluationFragment evaluations = (EvaluationFragment) teacher.fragments.get(0);
		AppHost.await(() -> evaluations.comments.size() == 2);
		assertEquals("Homework feedback is very clear", evaluations.comments.get(0).getContent());
		assertEquals("2015-10-08 20:10", evaluations.comments.get(1).getDate());
	}

	@Test
	public void theTeacherPageRecreatedAfterARotationShowsTheEvaluationsAndNotesAgain() {
		AppHost.startAs("parent2", "123456");
		ActivityController<haizilaoshi_itemactivity> controller = Robolectric.buildActivity(haizilaoshi_itemactivity.class, new Intent().putExtra("jzxm", "Liu Yang").putExtra("hmcbh", "T003")).setup();
		AppHost.await(() -> Family.rows(((EvaluationFragment) controller.get().fragments.get(0)).listView) == 2);
		controller.recreate();
		final EvaluationFragment evaluations = (EvaluationFragment) controller.get().fragments.get(0);
		AppHost.await(() -> evaluations.listView != null && Family.rows(evaluations.listView) == 2);
		assertEquals("Homework feedback is very clear", Family.rowText(evaluations.listView, 0, R.id.pingjianerong));
		controller.get().findViewById(R.id.chuandijilu).performClick();
		final TeacherMessageFragment notes = (TeacherMessageFragment) controller.get().fragments.get(1);
		AppHost.await(() -> notes.messages != null && notes.messages.size() == 2);
		assertEquals("Liu Yang", Family.rowText(notes.listView, 1, R.id.bieren));
	}

	@Test
	public void aPullToRefreshPutsTheNewEvaluationsOnTopNewestFirst() throws Exception {
		haizilaoshi_itemactivity teacher = openFirstTeacher();
		final EvaluationFragment evaluations = (EvaluationFragment) teacher.fragments.get(0);
		AppHost.await(() -> evaluations.comments.size() == 2);
		SchoolServer.list("jz_pinlun").add(new JSONObject().put("jzbh", "P002").put("hmcbh", "T003").put("rq", "2016-01-04 08:00").put("nr", "Older new one"));
		SchoolServer.list("jz_pinlun").add(new JSONObject().put("jzbh", "P002").put("hmcbh", "T003").put("rq", "2016-01-05 08:00").put("nr", "Newest one"));
		new CommentRefreshListener(evaluations).onRefresh();
		AppHost.await(() -> evaluations.comments.size() == 4);
		assertEquals("Newest one", evaluations.comments.get(0).getContent());
		assertEquals("Older new one", evaluations.comments.get(1).getContent());
		assertEquals("Homework feedback is very clear", evaluations.comments.get(2).getContent());
	}

	@Test
	public void aParentReadsTheNotesWithATeacherAndSendsOne() {
		haizilaoshi_itemactivity teacher = openFirstTeacher();
		teacher.findViewById(R.id.chuandijilu).performClick();
		final TeacherMessageFragment notes = (TeacherMessageFragment) teacher.fragments.get(1);
		AppHost.await(() -> notes.messages.size() == 2);
		assertEquals("Zhang Xiao was ill on Monday", notes.messages.get(0).getContent());
		assertEquals("1", notes.messages.get(1).getSenderType());
		assertEquals("5", notes.countView.getText().toString());

		notes.sendButton.performClick();
		Family.awaitToast(teacher.getString(R.string.xiaozhitiao));
		notes.inputText.setText("Thank you, 老师");
		notes.sendButton.performClick();
		final List<JSONObject> sent = SchoolServer.list("xzt");
		AppHost.await(() -> sent.size() == 3);
		assertEquals("Thank you, 老师", sent.get(2).optString("xztnr"));
		assertEquals("T003", sent.get(2).optString("tohmcbh"));
		assertEquals("4", notes.countView.getText().toString());
		assertEquals(3, notes.messages.size());
	}
}
