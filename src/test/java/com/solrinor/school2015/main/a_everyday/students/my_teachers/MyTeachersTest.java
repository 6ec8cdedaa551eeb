package com.solrinor.school2015.main.a_everyday.students.my_teachers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MyTeachersTest {
	/** Opens the student's teachers and the page of the teacher in the row. */
	static ItemDetailActivity openTeacher(int row) {
		final MainMyTeacherActivity teachers = (MainMyTeacherActivity) Family.openCell(AppHost.startAs("student2", "123456"), "My teachers");
		AppHost.await(() -> teachers.mList_myteacher.size() == 2);
		View first = teachers.mAdapter.getView(0, null, teachers.mLv);
		assertEquals("姓名：Liu Yang", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("代课：Mathematics", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
		Family.tapRow(teachers.mLv, row);
		final ItemDetailActivity teacher = (ItemDetailActivity) AppHost.follow(teachers, 0);
		AppHost.await(() -> teacher.flowerCountView.getText().length() > 0);
		return teacher;
	}

	@Test
	public void aStudentCommentsOnATeacherAndGivesAFlower() {
		final ItemDetailActivity teacher = openTeacher(0);
		assertEquals("Liu Yang", teacher.titleView.getText().toString());
		assertEquals(2, teacher.comments.size());
		assertEquals("The fractions lesson was clear", teacher.comments.get(0).getString("nr"));
		assertEquals("本学期剩余鲜花7朵", teacher.flowerCountView.getText().toString());

		teacher.findViewById(R.id.bt_comment).performClick();
		Family.awaitToast("内容不能为空");
		teacher.commentInput.setText("Thanks for the quiz");
		teacher.findViewById(R.id.bt_comment).performClick();
		AppHost.await(() -> teacher.comments.size() == 3);
		assertEquals("Thanksforthequiz", teacher.comments.get(0).getString("nr"));
		List<JSONObject> stored = SchoolServer.list("xs_pinlun");
		assertEquals("Thanksforthequiz", stored.get(stored.size() - 1).optString("nr"));
		assertEquals("T003", stored.get(stored.size() - 1).optString("thmcbh"));

		assertEquals(View.VISIBLE, teacher.flowerButton.getVisibility());
		teacher.flowerButton.performClick();
		Family.awaitToast("送花成功");
		assertEquals("本学期剩余鲜花6朵", teacher.flowerCountView.getText().toString());
		assertEquals(View.GONE, teacher.flowerButton.getVisibility());
		assertEquals(5, SchoolServer.list("xs_xianhua").size());
	}

	@Test
	public void noSecondFlowerForATeacherAndAPullShowsNewerComments() throws Exception {
		final ItemDetailActivity teacher = openTeacher(1);
		assertEquals("Xu Na", teacher.titleView.getText().toString());
		assertEquals(View.GONE, teacher.flowerButton.getVisibility());

		// a comment written meanwhile elsewhere comes to the top on a pull
		SchoolServer.list("xs_pinlun").add(new JSONObject().put("fhmcbh", "S006").put("thmcbh", "T004").put("xx", "2").put("xm", "Zhang Xiao")
				.put("nr", "Loved the poem").put("rq", "2015-10-20 08:00"));
		new ItemDetailRefreshListener(teacher).onRefresh();
		AppHost.await(() -> teacher.comments.size() == 2);
		assertEquals("Loved the poem", teacher.comments.get(0).getString("nr"));
	}
}
