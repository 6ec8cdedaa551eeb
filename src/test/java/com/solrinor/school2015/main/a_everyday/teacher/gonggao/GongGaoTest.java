package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class GongGaoTest {
	static GongGaoActivity notices() {
		return (GongGaoActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Notices");
	}

	/** Opens the "+" menu's entry with the id. */
	static Activity menu(GongGaoActivity screen, int id) {
		screen.findViewById(R.id.bt_xinzeng).performClick();
		screen.popupWindow.getContentView().findViewById(id).performClick();
		return AppHost.follow(screen, 0);
	}

	static List<String> readers(String ggbh) {
		return SchoolServer.list("inbox").stream().filter(c -> c.optString("id").equals(ggbh) && c.optString("lx").equals("tongzhi"))
				.map(c -> c.optString("hmcbh")).sorted().collect(Collectors.toList());
	}

	/** How many copies of the notice the inbox holds, or how many of them were read, as the list shows it. */
	static String copies(String ggbh, boolean read) {
		return String.valueOf(SchoolServer.list("inbox").stream().filter(c -> c.optString("id").equals(ggbh) && c.optString("lx").equals("tongzhi") && (!read || c.optString("yd").equals("1"))).count());
	}

	/** The students of class 101 and their parents got the notice; class 102, the writer and other teachers did not. */
	static void reachedClass101StudentsAndParents(String ggbh) {
		List<String> readers = readers(ggbh);
		assertTrue(readers.containsAll(java.util.Arrays.asList("S001", "P001")));
		assertFalse(readers.contains("S002") || readers.contains("T001") || readers.contains("T002") || readers.contains("P002"));
	}

	@Test
	public void aTeacherReadsAnUnreadNoticeWhichThenCountsAsRead() {
		final GongGaoActivity screen = notices();
		final ListView unread = ((NoticeFragment) screen.fragments.get(0)).listView;
		AppHost.await(() -> Family.rows(unread) == 2);
		assertEquals("Parents' meeting on Friday", Family.rowText(unread, 0, R.id.title));
		assertEquals(copies("N1", false), Family.rowText(unread, 0, R.id.yjs));
		assertEquals(copies("N1", true), Family.rowText(unread, 0, R.id.yd));

		Family.tapRow(unread, 0);
		final Activity detail = AppHost.follow(screen, 0);
		AppHost.await(() -> AppHost.texts(detail).contains("The parents' meeting starts at 18:30 in the hall."));
		assertTrue(AppHost.texts(detail).contains("Wang Li"));
		assertEquals(1, Family.rows(unread));

		screen.tabGroup.check(R.id.gonggao_yifabu);
		final ListView read = ((ReadNoticeFragment) screen.fragments.get(1)).listView;
		AppHost.await(() -> Family.rows(read) == 2);
		assertEquals("Parents' meeting on Friday", Family.rowText(read, 0, R.id.title));
		assertEquals("Library hours", Family.rowText(read, 1, R.id.title));
	}

	@Test
	public void theNoticesScreenRecreatedAfterARotationShowsTheUnreadNoticesAgain() {
		AppHost.startAs("teacher1", "123456");
		ActivityController<GongGaoActivity> controller = Robolectric.buildActivity(GongGaoActivity.class, new Intent().putExtra("hmcbh", "T001").putExtra("add", 1)).setup();
		AppHost.await(() -> Family.rows(((NoticeFragment) controller.get().fragments.get(0)).listView) == 2);
		controller.recreate();
		final NoticeFragment unread = (NoticeFragment) controller.get().fragments.get(0);
		AppHost.await(() -> unread.listView != null && Family.rows(unread.listView) == 2);
		assertEquals("Parents' meeting on Friday", Family.rowText(unread.listView, 0, R.id.title));
	}

	@Test
	public void aNewNoticeNeedsATitleAndReachesTheChosenClassesStudentsAndParents() {
		final EditActivity edit = (EditActivity) menu(notices(), R.id.fabu);
		AppHost.await(() -> edit.orgCheckBoxes != null);
		assertEquals("Grade 7 Class 1", edit.orgCheckBoxes.get(0).getText().toString());
		assertEquals("Grade 7 Class 2", edit.orgCheckBoxes.get(1).getText().toString());
		edit.findViewById(R.id.bt_fabu).performClick();
		Family.awaitToast("标题不能为空");

		((EditText) edit.findViewById(R.id.edit_title)).setText("Open day");
		((EditText) edit.findViewById(R.id.edit_content)).setText("Parents may visit lessons on Saturday.");
		edit.orgCheckBoxes.get(0).setChecked(true);
		((CheckBox) edit.findViewById(R.id.cb_xuesheng)).setChecked(true);
		((CheckBox) edit.findViewById(R.id.cb_jiazhang)).setChecked(true);
		edit.findViewById(R.id.bt_fabu).performClick();
		AppHost.await(() -> edit.isFinishing());
		JSONObject notice = SchoolServer.list("tzgg").get(SchoolServer.list("tzgg").size() - 1);
		assertEquals("Open day", notice.optString("ggbt"));
		assertEquals("Parents may visit lessons on Saturday.", notice.optString("ggnr"));
		assertEquals("Wang Li", notice.optString("fbr"));
		reachedClass101StudentsAndParents(notice.optString("ggbh"));
	}

	@Test
	public void aDraftIsSavedDeletedOrReopenedAndPublished() {
		GongGaoActivity screen = notices();
		final EditActivity edit = (EditActivity) menu(screen, R.id.fabu);
		AppHost.await(() -> edit.orgCheckBoxes != null);
		((EditText) edit.findViewById(R.id.edit_title)).setText("Lost property");
		((EditText) edit.findViewById(R.id.edit_content)).setText("Unclaimed coats go to charity on Friday.");
		edit.findViewById(R.id.bt_baocun).performClick();
		AppHost.await(() -> edit.isFinishing());

		final GongGaoCaoGaoActivity drafts = (GongGaoCaoGaoActivity) menu(screen, R.id.caogao);
		AppHost.await(() -> Family.rows(drafts.listView) == 3);
		assertEquals("Lost property", Family.rowText(drafts.listView, 0, R.id.title));
		assertEquals("Exam timetable", Family.rowText(drafts.listView, 2, R.id.title));
		drafts.listView.getAdapter().getView(0, null, drafts.listView).findViewById(R.id.image_shanchu).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> Family.rows(drafts.listView) == 2);
		assertEquals(2, SchoolServer.list("tzgg_drafts").size());

		Family.tapRow(drafts.listView, 0);
		AppHost.await(() -> drafts.isFinishing());
		final EditActivity draft = (EditActivity) AppHost.follow(drafts, 0);
		AppHost.await(() -> draft.orgCheckBoxes != null);
		assertEquals("Winter uniform", ((EditText) draft.findViewById(R.id.edit_title)).getText().toString());
		assertTrue(draft.orgCheckBoxes.get(0).isChecked() && draft.orgCheckBoxes.get(1).isChecked());
		assertTrue(((CheckBox) draft.findViewById(R.id.cb_jiaoshi)).isChecked() && ((CheckBox) draft.findViewById(R.id.cb_jiazhang)).isChecked());
		draft.orgCheckBoxes.get(1).setChecked(false);
		draft.findViewById(R.id.bt_fabu).performClick();
		AppHost.await(() -> draft.isFinishing());
		assertFalse(SchoolServer.list("tzgg_drafts").stream().anyMatch(d -> d.optString("ggbh").equals("D2")));
		reachedClass101StudentsAndParents("D2");
	}

	@Test
	public void theNoticesATeacherSentShowHowManyReadThem() {
		final YiFaBuActivity sent = (YiFaBuActivity) menu(notices(), R.id.yifabu);
		AppHost.await(() -> Family.rows(sent.listView) == 2);
		assertEquals("Parents' meeting on Friday", Family.rowText(sent.listView, 0, R.id.title));
		assertEquals(copies("N1", false), Family.rowText(sent.listView, 0, R.id.yjs));
		assertEquals(copies("N1", true), Family.rowText(sent.listView, 0, R.id.yd));
		assertEquals("Library hours", Family.rowText(sent.listView, 1, R.id.title));
		Family.tapRow(sent.listView, 1);
		final Activity detail = AppHost.follow(sent, 0);
		AppHost.await(() -> AppHost.texts(detail).contains("The library now opens at 7:30."));
	}
}
