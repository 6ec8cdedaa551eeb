package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
public class KebiaoTest {
	static JSONObject comment(String id) {
		return SchoolServer.first("kebiao_comments", "id", id);
	}

	@Test
	public void aParentReadsBothChildrensTimetablesAndCommentsOnALesson() {
		final Jz_kebiaoactivity week = (Jz_kebiaoactivity) Family.openCell(AppHost.startAs("parent2", "123456"), "Child's timetable");
		assertEquals("Zhang Xiao", week.studentRadio1.getText().toString());
		final KebiaoGridFragment first = (KebiaoGridFragment) week.fragments.get(0);
		AppHost.await(() -> first.items != null && first.items.size() == 9);
		assertEquals("Grade 8 Class 1 课程表", first.titleView.getText().toString());
		assertEquals("Mathematics", first.items.get(4).getKc());
		week.studentRadio2.performClick();
		final KebiaoScheduleFragment second = (KebiaoScheduleFragment) week.fragments.get(1);
		AppHost.await(() -> second.items != null && second.items.size() == 9);
		assertEquals("English", second.items.get(4).getKc());

		first.gridView.performItemClick(null, 4, 4);
		final Jz_kebiaoxinqingActivity lesson = (Jz_kebiaoxinqingActivity) AppHost.follow(week, 0);
		AppHost.await(() -> lesson.comments.size() == 2);
		assertEquals("Please give more practice", lesson.comments.get(0).getContent());
		assertEquals("Zhang Xiao", lesson.comments.get(1).getName());

		lesson.sendButton.performClick();
		Family.awaitToast(lesson.getString(R.string.huifu));
		lesson.contentInput.setText("More homework please");
		lesson.sendButton.performClick();
		AppHost.await(() -> lesson.comments.size() == 3);
		String id = lesson.comments.get(0).getId();
		assertEquals("Zhang Qiang", comment(id).optString("xm"));
		assertEquals("More homework please", comment(id).optString("hfnr"));

		View own = lesson.adapter.getView(0, null, lesson.listView);
		own.findViewById(R.id.fenxiang).performClick();
		AppHost.await(() -> "1".equals(lesson.comments.get(0).getShareFlag()));
		assertEquals("1", comment(id).optString("iffx"));
		lesson.adapter.getView(0, null, lesson.listView).findViewById(R.id.qvxiaofenxiang).performClick();
		AppHost.await(() -> "0".equals(lesson.comments.get(0).getShareFlag()));
		assertEquals("0", comment(id).optString("iffx"));

		lesson.adapter.getView(0, null, lesson.listView).findViewById(R.id.shanchu).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Family.awaitToast("删除成功");
		assertEquals(2, lesson.comments.size());
		assertNull(comment(id));
	}
}
