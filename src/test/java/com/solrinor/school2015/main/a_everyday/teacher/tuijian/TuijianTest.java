package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TuijianTest {
	static TuijianActivity open() {
		TuijianActivity screen = (TuijianActivity) Family.openCell(AppHost.startAs("parent1", "123456"), "Teacher recommendations");
		AppHost.await(() -> Family.rows(screen.listView) == 2);
		return screen;
	}

	@Test
	public void theListShowsTheSchoolsRecommendationsOpensTheirPicturesAndDownloadsTheAttachment() throws Exception {
		File remote = new File("target/ftp/zlk/little-prince-questions.txt"), local = new File("/sdcard/hlxy/zlk/little-prince-questions.txt");
		remote.getParentFile().mkdirs();
		Files.write(remote.toPath(), "1. Why does the prince leave his planet?".getBytes(StandardCharsets.UTF_8));
		local.delete();
		TuijianActivity screen = open();
		ListView list = screen.listView;
		assertEquals("Chen Jing", Family.rowText(list, 0, R.id.tjxm));
		assertEquals("Read The Little Prince with your child this week.", Family.rowText(list, 1, R.id.tjnr));

		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		GridView pictures = (GridView) row.findViewById(R.id.tjgrid);
		pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
		Activity viewer = AppHost.follow(screen, 0);
		assertEquals(ImagePagerActivity.class, viewer.getClass());
		assertEquals("2 / 2", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());

		row.findViewById(R.id.tjxiazai).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fujian_open) != null);
		assertEquals(remote.length(), local.length());
		ShadowDialog.getLatestDialog().findViewById(R.id.fujian_open).performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(local.getPath(), opened.getData().getPath());
	}

	@Test
	public void aRecommendationIsReadInDetailAndCommentedOn() {
		TuijianActivity screen = open();
		Family.tapRow(screen.listView, 1);
		final TuiJianXQActivity detail = (TuiJianXQActivity) AppHost.follow(screen, 0);
		final ItemDetailFragment item = Family.fragment(detail, ItemDetailFragment.class);
		AppHost.await(() -> item.descView.getText().toString().equals("Reading"));
		assertEquals("Wang Li", item.nameView.getText().toString());
		assertEquals(2, item.gridView.getAdapter().getCount());
		assertTrue(SchoolServer.list("inbox").stream().anyMatch(c -> "P001".equals(c.optString("hmcbh")) && "J1".equals(c.optString("id")) && "1".equals(c.optString("yd"))));

		detail.findViewById(R.id.pinglun).performClick();
		final TuijianCommentFragment comments = Family.fragment(detail, TuijianCommentFragment.class);
		AppHost.await(() -> Family.rows(comments.listView) == 2);
		assertEquals("Li Ming", Family.rowText(comments.listView, 0, R.id.plr));
		comments.sendButton.performClick();
		Family.awaitToast("请输入评论内容");
		comments.commentInput.setText("Thank you, 老师!");
		comments.sendButton.performClick();
		Family.awaitToast("评论成功");
		new CustomRefreshListener(comments).onRefresh();
		AppHost.await(() -> Family.rows(comments.listView) == 3);
		assertEquals("Thank you, 老师!", Family.rowText(comments.listView, 0, R.id.plnr));
		assertEquals("Li Hua", Family.rowText(comments.listView, 0, R.id.plr));
	}
}
