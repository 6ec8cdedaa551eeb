package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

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
public class MystudentTest {
	static MystudentMainActivity students() {
		return (MystudentMainActivity) Family.openCell(AppHost.startAs("teacher3", "123456"), "My students");
	}

	/** Opens the first class and returns its list, with the class's students and their parents. */
	static ExpandableListView firstClass(MystudentMainActivity screen) {
		final ExpandableListView classes = (ExpandableListView) screen.fragments.get(0).getView().findViewById(R.id.expendlist);
		AppHost.await(() -> classes.getExpandableListAdapter().getGroupCount() == 2);
		classes.performItemClick(null, 0, 0);
		AppHost.await(() -> classes.getExpandableListAdapter().getChildrenCount(0) == 2);
		return classes;
	}

	@Test
	public void aTeachersClassesShowTheirStudentsParentsAndTheParentsReviews() {
		final MystudentMainActivity screen = students();
		ExpandableListView classes = firstClass(screen);
		View group = classes.getExpandableListAdapter().getGroupView(0, true, null, classes);
		assertEquals("Grade 8 Class 1", text(group, R.id.txt));
		assertEquals("2", text(group, R.id.txtxueshengrenshu));
		assertEquals("1", text(group, R.id.txtjiazhangrenshu));
		View child = classes.getExpandableListAdapter().getChildView(0, 0, false, null, classes);
		assertEquals("Zhang Qiang", text(child, R.id.txtjiazhang));
		assertEquals("Zhang Xiao", text(child, R.id.txtxuesheng));

		screen.findViewById(R.id.chuandijilu).performClick();
		final FlowerReviewFragment reviews = (FlowerReviewFragment) screen.fragments.get(1);
		AppHost.await(() -> Family.rows(reviews.listView) == 2);
		assertEquals("1", reviews.totalFlowersText.getText().toString());
		assertEquals("Homework feedback is very clear", Family.rowText(reviews.listView, 0, R.id.tv_content));
		assertEquals("Zhang Qiang", Family.rowText(reviews.listView, 0, R.id.xingming));
		assertEquals("Grade 8 Class 1", Family.rowText(reviews.listView, 0, R.id.zuzhi));
		assertEquals("Thank you for the extra maths help", Family.rowText(reviews.listView, 1, R.id.tv_content));
	}

	@Test
	public void aTeacherCommentsOnAStudentAndPassesANoteToTheParent() {
		MystudentMainActivity screen = students();
		ExpandableListView classes = firstClass(screen);
		classes.performItemClick(null, classes.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		final MainstudentxiaozhitiaoActivity student = (MainstudentxiaozhitiaoActivity) AppHost.follow(screen, 0);
		final TeacherCommentFragment comments = (TeacherCommentFragment) student.fragments.get(0);
		AppHost.await(() -> comments.comments != null && comments.comments.size() == 2);
		assertEquals("Fractions still need practice", Family.rowText(comments.listView, 0, R.id.pingjianerong));
		comments.sendButton.performClick();
		Family.awaitToast(comments.getString(R.string.pingyu));
		comments.commentInput.setText("Good progress this week");
		comments.sendButton.performClick();
		AppHost.await(() -> comments.comments.size() == 3);
		assertEquals("Good progress this week", Family.rowText(comments.listView, 0, R.id.pingjianerong));
		List<JSONObject> stored = SchoolServer.list("xs_pinlun");
		assertEquals("Good progress this week", stored.get(stored.size() - 1).optString("nr"));
		assertEquals("S006", stored.get(stored.size() - 1).optString("thmcbh"));

		// the notes page opens by a tap on its tab
		student.findViewById(R.id.chuandijilu).performClick();
		assertEquals(1, ((android.support.v4.view.ViewPager) student.findViewById(R.id.haizilaoshiViewPager)).getCurrentItem());
		final TeacherMessageBoardFragment notes = (TeacherMessageBoardFragment) student.fragments.get(1);
		AppHost.await(() -> notes.messages != null && notes.messages.size() == 2);
		ListView board = notes.listView;
		assertEquals("Zhang Xiao was ill on Monday", notes.messages.get(0).getContent());
		notes.inputEdit.setText("See you at the meeting");
		notes.sendButton.performClick();
		AppHost.await(() -> SchoolServer.list("xzt").stream().anyMatch(n -> n.optString("xztnr").equals("See you at the meeting")));
		JSONObject sent = SchoolServer.list("xzt").get(SchoolServer.list("xzt").size() - 1);
		assertEquals("T003", sent.optString("fromhmcbh"));
		assertEquals("P002", sent.optString("tohmcbh"));
		assertEquals(3, Family.rows(board));
	}

	static ActivityController<MainstudentxiaozhitiaoActivity> studentPage() {
		AppHost.startAs("teacher3", "123456");
		return Robolectric.buildActivity(MainstudentxiaozhitiaoActivity.class, new Intent().putExtra("jzbh", "P002").putExtra("jzxm", "Zhang Qiang")
				.putExtra("hmcbh", "S006").putExtra("xm", "Zhang Xiao")).setup();
	}

	@Test
	public void theStudentPageRecreatedAfterARotationShowsTheCommentsAgain() {
		ActivityController<MainstudentxiaozhitiaoActivity> controller = studentPage();
		AppHost.await(() -> Family.rows(((TeacherCommentFragment) controller.get().fragments.get(0)).listView) == 2);
		controller.recreate();
		final TeacherCommentFragment comments = (TeacherCommentFragment) controller.get().fragments.get(0);
		AppHost.await(() -> comments.listView != null && Family.rows(comments.listView) == 2);
		assertEquals("Fractions still need practice", Family.rowText(comments.listView, 0, R.id.pingjianerong));
	}

	@Test
	public void theNotesShowTheParentsNoteWithTheParentsNameAndTheTeachersOwnAsMine() {
		MainstudentxiaozhitiaoActivity student = studentPage().get();
		student.findViewById(R.id.chuandijilu).performClick();
		final TeacherMessageBoardFragment notes = (TeacherMessageBoardFragment) student.fragments.get(1);
		AppHost.await(() -> Family.rows(notes.listView) == 2);
		assertEquals("Zhang Xiao was ill on Monday", Family.rowText(notes.listView, 0, R.id.Bierenshuo));
		assertEquals("Zhang Qiang", Family.rowText(notes.listView, 0, R.id.bieren));
		assertEquals("Noted, I will send the homework", Family.rowText(notes.listView, 1, R.id.MySay));
		assertEquals("Liu Yang", Family.rowText(notes.listView, 1, R.id.my));
	}

	static JSONObject review(String rq, String nr) throws Exception {
		return new JSONObject().put("jzbh", "P002").put("hmcbh", "T003").put("rq", rq).put("nr", nr);
	}

	@Test
	public void aPullShowsTheNewReviewsNewestFirstAndOnlyOnce() throws Exception {
		final MystudentMainActivity screen = students();
		screen.findViewById(R.id.chuandijilu).performClick();
		final FlowerReviewFragment reviews = (FlowerReviewFragment) screen.fragments.get(1);
		AppHost.await(() -> Family.rows(reviews.listView) == 2);
		SchoolServer.list("jz_pinlun").add(review("2015-12-02 08:00", "Clear marking"));
		SchoolServer.list("jz_pinlun").add(review("2015-12-03 08:00", "Thanks for the call"));
		new ReviewRefreshListener(reviews).onRefresh();
		AppHost.await(() -> Family.rows(reviews.listView) >= 4);
		assertEquals("Thanks for the call", Family.rowText(reviews.listView, 0, R.id.tv_content));
		assertEquals("Clear marking", Family.rowText(reviews.listView, 1, R.id.tv_content));
		SchoolServer.list("jz_pinlun").add(review("2015-12-04 08:00", "See you at the meeting"));
		new ReviewRefreshListener(reviews).onRefresh();
		AppHost.await(() -> Family.rows(reviews.listView) >= 5);
		assertEquals(5, Family.rows(reviews.listView));
		assertEquals("See you at the meeting", Family.rowText(reviews.listView, 0, R.id.tv_content));
	}
}
