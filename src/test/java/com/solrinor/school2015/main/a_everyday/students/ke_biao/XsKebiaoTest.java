package com.solrinor.school2015.main.a_everyday.students.ke_biao;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.a_everyday.fimaly.kebiao.kebiaoxinqingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class XsKebiaoTest {
	@Test
	public void aStudentReadsTheTimetableAndCommentsOnALesson() {
		final Xs_kebiaoActivity week = (Xs_kebiaoActivity) Family.openCell(AppHost.startAs("student2", "123456"), "My timetable");
		AppHost.await(() -> week.mList != null && week.mList.size() == 9);
		assertEquals("Grade 8 Class 1 课程表", week.bt.getText().toString());
		assertEquals("Mathematics", week.mList.get(4).getKc());

		// a heading cell opens nothing; a lesson opens its comments: the student's own and the shared ones
		week.gridView.performItemClick(null, 1, 1);
		week.gridView.performItemClick(null, 4, 4);
		final kebiaoxinqingActivity lesson = (kebiaoxinqingActivity) AppHost.follow(week, 0);
		final ListView list = (ListView) lesson.findViewById(R.id.liuyanlist);
		AppHost.await(() -> Family.rows(list) == 1);
		lesson.findViewById(R.id.chuandi).performClick();
		Family.awaitToast(lesson.getString(R.string.huifu));
		((EditText) lesson.findViewById(R.id.xiaozhitiaoneirong)).setText("I liked the quiz");
		lesson.findViewById(R.id.chuandi).performClick();
		AppHost.await(() -> Family.rows(list) == 2);
		List<JSONObject> comments = SchoolServer.list("kebiao_comments");
		JSONObject mine = comments.get(comments.size() - 1);
		assertEquals("I liked the quiz", mine.optString("hfnr"));
		assertEquals("S006", mine.optString("hmcbh"));
		assertEquals("2", mine.optString("yhlx"));
		assertEquals("2011", mine.optString("jskcid"));
	}
}
