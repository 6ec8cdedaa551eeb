package com.solrinor.school2015.main.a_everyday.teacher.ke_biao;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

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
public class Js_kebiaoTest {
	static View row(js_kebiaoxinqingActivity notes, int index, int id) {
		return notes.adapter.getView(index, null, notes.listView).findViewById(id);
	}

	static JSONObject stored(String text) {
		return SchoolServer.first("kebiao_comments", "hfnr", text);
	}

	@Test
	public void aTeachersWeekShowsItsLessonsAndALessonTakesNotes() {
		final Js_kebiaoActivity week = (Js_kebiaoActivity) Family.openCell(AppHost.startAs("teacher3", "123456"), "Class timetable");
		AppHost.await(() -> week.lessons != null);
		assertEquals("Liu Yang 课程表", week.titleView.getText().toString());
		GridView grid = (GridView) week.findViewById(R.id.xueshengkebiaogridview);
		View monday = grid.getAdapter().getView(4, null, grid);
		assertEquals("Mathematics", ((TextView) monday.findViewById(R.id.bbb)).getText().toString());
		assertEquals("Grade 8 Class 1", ((TextView) monday.findViewById(R.id.ccc)).getText().toString());
		assertEquals("Grade 8 Class 2", week.lessons.get(5).getRoom());
		assertEquals("第1节", week.lessons.get(3).getLabel());
		assertEquals("3021", week.lessons.get(7).getId());

		grid.performItemClick(monday, 4, 4);
		final js_kebiaoxinqingActivity notes = (js_kebiaoxinqingActivity) AppHost.follow(week, 0);
		AppHost.await(() -> notes.messages.size() == 1);
		assertEquals("Fractions were hard today", ((TextView) row(notes, 0, R.id.bierenneirong)).getText().toString());
		notes.sendButton.performClick();
		Family.awaitToast(notes.getString(R.string.huifu));
		((EditText) notes.findViewById(R.id.xiaozhitiaoneirong)).setText("Bring rulers on Monday");
		notes.sendButton.performClick();
		AppHost.await(() -> notes.messages.size() == 2);
		assertEquals("0", stored("Bring rulers on Monday").optString("iffx"));

		row(notes, 0, R.id.fenxiang).performClick();
		AppHost.await(() -> "1".equals(stored("Bring rulers on Monday").optString("iffx")));
		AppHost.await(() -> row(notes, 0, R.id.qvxiaofenxiang).getVisibility() == View.VISIBLE);
		row(notes, 0, R.id.qvxiaofenxiang).performClick();
		AppHost.await(() -> "0".equals(stored("Bring rulers on Monday").optString("iffx")));

		row(notes, 0, R.id.shanchu).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Family.awaitToast("删除成功");
		assertEquals(1, notes.messages.size());
		assertEquals(null, stored("Bring rulers on Monday"));
	}
}
