package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SchoolServer;

/** Homework for a teacher: the editor, the drafts box and the published list. */
@RunWith(RobolectricTestRunner.class)
public class FamilyWordTest {
	FamilyWordActivity screen;
	TeacherDraftFragment drafts;
	TeacherPublishedFragment published;

	@Before
	public void openHomework() {
		screen = (FamilyWordActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Homework");
		drafts = Family.fragment(screen, TeacherDraftFragment.class);
		published = Family.fragment(screen, TeacherPublishedFragment.class);
		AppHost.await(() -> Family.rows(drafts.listView) == 2);
	}

	/** Taps the new button and waits for the classes the teacher teaches. */
	EditZuoYeActivity write(String text) {
		screen.findViewById(R.id.bt_xinzeng).performClick();
		final EditZuoYeActivity editor = (EditZuoYeActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> editor.checks.size() == 2);
		((EditText) editor.findViewById(R.id.edit_content)).setText(text);
		return editor;
	}

	static List<JSONObject> copies(String ggbh) {
		return SchoolServer.list("inbox").stream().filter(copy -> copy.optString("id").equals(ggbh)).collect(java.util.stream.Collectors.toList());
	}

	@Test
	public void newHomeworkIsPublishedToTheChosenClassesStudentsAndParents() {
		final EditZuoYeActivity editor = write("Read pages 10 to 12.");
		assertEquals(Arrays.asList("Grade 7 Class 1", "Grade 7 Class 2"), Arrays.asList(editor.checks.get(0).getText().toString(), editor.checks.get(1).getText().toString()));
		editor.findViewById(R.id.bt_fabu).performClick();
		Family.awaitToast("请选择组织");

		editor.checks.get(0).setChecked(true);
		editor.findViewById(R.id.bt_fabu).performClick();
		AppHost.await(() -> editor.isFinishing() && Family.rows(published.listView) == 3);
		// one unread copy for each student of the class and each student's parent
		List<JSONObject> sent = copies(published.publishedItems.get(0).getGgbh());
		assertEquals(Arrays.asList("Read pages 10 to 12.", String.valueOf(sent.size()), "0"), Arrays.asList(Family.rowText(published.listView, 0, R.id.title),
				Family.rowText(published.listView, 0, R.id.yjs), Family.rowText(published.listView, 0, R.id.yd)));
		assertEquals(Arrays.asList("S001", "P001", "0"), Arrays.asList(sent.get(0).optString("hmcbh"), sent.get(1).optString("hmcbh"), sent.get(0).optString("yd")));
		assertFalse(sent.stream().anyMatch(copy -> copy.optString("hmcbh").equals("S002")));
	}

	@Test
	public void homeworkSavedAsADraftIsOpenedFromTheDraftsAndPublished() {
		final EditZuoYeActivity editor = write("Bring a ruler.");
		editor.findViewById(R.id.bt_baocun).performClick();
		AppHost.await(() -> editor.isFinishing() && Family.rows(drafts.listView) == 3);
		assertEquals("Bring a ruler.", Family.rowText(drafts.listView, 0, R.id.title));

		Family.tapRow(drafts.listView, 0);
		AppHost.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		final EditZuoYeActivity draft = (EditZuoYeActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> draft.checks.size() == 2);
		assertEquals("Bring a ruler.", ((EditText) draft.findViewById(R.id.edit_content)).getText().toString());
		assertFalse(draft.checks.get(0).isChecked() || draft.checks.get(1).isChecked());
		draft.checks.get(1).setChecked(true);
		draft.findViewById(R.id.bt_fabu).performClick();
		AppHost.await(() -> draft.isFinishing() && Family.rows(drafts.listView) == 2 && Family.rows(published.listView) == 3);
		String ggbh = published.publishedItems.get(0).getGgbh();
		assertEquals(Arrays.asList("Bring a ruler.", String.valueOf(copies(ggbh).size())), Arrays.asList(Family.rowText(published.listView, 0, R.id.title), Family.rowText(published.listView, 0, R.id.yjs)));
		assertTrue(copies(ggbh).stream().anyMatch(copy -> copy.optString("hmcbh").equals("S002")));
	}

	@Test
	public void draftsAreRefreshedDeletedAndEdited() throws Exception {
		assertEquals(Arrays.asList("Learn ten new words", "Revise chapter 2"), Arrays.asList(Family.rowText(drafts.listView, 0, R.id.title), Family.rowText(drafts.listView, 1, R.id.title)));
		SchoolServer.list("zytzgg").add(new JSONObject().put("ggbh", "H20").put("hmcbh", "T001").put("ggzt", "0").put("ggbt", "Draw a map").put("ggnr", "Draw a map")
				.put("zzbh", ",0,").put("fj", "0").put("fbr", "Wang Li").put("fbrq", "2015-10-25 18:00"));
		new DraftRefreshListener(drafts).onRefresh();
		AppHost.await(() -> Family.rows(drafts.listView) == 3);
		assertEquals("Draw a map", Family.rowText(drafts.listView, 0, R.id.title));

		drafts.listView.getAdapter().getView(1, null, drafts.listView).findViewById(R.id.image_shanchu).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> Family.rows(drafts.listView) == 2);
		assertEquals("Revise chapter 2", Family.rowText(drafts.listView, 1, R.id.title));
		assertEquals(null, SchoolServer.list("zytzgg").stream().filter(h -> h.optString("ggbh").equals("H13")).findFirst().orElse(null));

		Family.tapRow(drafts.listView, 1);
		AppHost.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		final EditZuoYeActivity editor = (EditZuoYeActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> editor.checks.size() == 2);
		assertTrue(editor.checks.get(0).isChecked());
		((EditText) editor.findViewById(R.id.edit_content)).setText("Revise chapters 2 and 3");
		editor.findViewById(R.id.bt_baocun).performClick();
		AppHost.await(() -> editor.isFinishing() && "Revise chapters 2 and 3".equals(Family.rowText(drafts.listView, 0, R.id.title)));
		assertEquals(2, Family.rows(drafts.listView));
	}

	@Test
	public void aDraftForAClassTheTeacherNoLongerTeachesOpensWithItsOtherClassChecked() throws Exception {
		SchoolServer.list("zytzgg").add(new JSONObject().put("ggbh", "H21").put("hmcbh", "T001").put("ggzt", "0").put("ggbt", "Draw a map").put("ggnr", "Draw a map")
				.put("zzbh", ",101,201,").put("fj", "0").put("fbr", "Wang Li").put("fbrq", "2015-10-25 18:00"));
		new DraftRefreshListener(drafts).onRefresh();
		AppHost.await(() -> Family.rows(drafts.listView) == 3);
		Family.tapRow(drafts.listView, 0);
		AppHost.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		final EditZuoYeActivity editor = (EditZuoYeActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> editor.checks.size() == 2);
		assertEquals("Draw a map", ((EditText) editor.findViewById(R.id.edit_content)).getText().toString());
		assertTrue(editor.checks.get(0).isChecked());
		assertFalse(editor.checks.get(1).isChecked());
	}

	@Test
	public void publishedHomeworkShowsItsCountsDetailsAndAttachment() throws Exception {
		screen.findViewById(R.id.bt_yifabu).performClick();
		AppHost.await(() -> Family.rows(published.listView) == 2);
		assertEquals(Arrays.asList("Maths: worksheet 2", "1", "1"), Arrays.asList(Family.rowText(published.listView, 0, R.id.title),
				Family.rowText(published.listView, 0, R.id.yjs), Family.rowText(published.listView, 0, R.id.yd)));
		assertEquals(Arrays.asList("Science: plant diary", "2", "1"), Arrays.asList(Family.rowText(published.listView, 1, R.id.title),
				Family.rowText(published.listView, 1, R.id.yjs), Family.rowText(published.listView, 1, R.id.yd)));

		Family.tapRow(published.listView, 0);
		final ZuoYeDetailsActivity detail = (ZuoYeDetailsActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> AppHost.texts(detail).contains("worksheet2.txt"));
		assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("Do the worksheet attached.", "Wang Li", "2015-10-22 08:00")));
		// the attachment is not on the FTP server yet
		File remote = new File("target/ftp/tzggfj/1/H11/worksheet2.txt"), local = new File("/sdcard/hlxy/fj/worksheet2.txt");
		remote.delete();
		local.delete();
		detail.findViewById(R.id.fujian).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Family.awaitToast("附件不存在");

		remote.getParentFile().mkdirs();
		Files.write(remote.toPath(), "1. 3/4 + 1/8".getBytes());
		detail.findViewById(R.id.fujian).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> detail.popupWindow != null && detail.popupWindow.isShowing());
		detail.popupWindow.getContentView().findViewById(R.id.fujian_open).performClick();
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(local), open.getData());
		assertEquals("1. 3/4 + 1/8", new String(Files.readAllBytes(local.toPath())));
	}
}
