package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

/** The materials library (资料库) and my cloud drive (我的云盘) of a teacher. */
@RunWith(RobolectricTestRunner.class)
public class ZiLiaoKuTest {
	ZiLiaoKu_MainActivity screen;
	MaterialsMessageHub library;
	MaterialsDetailsMessageHub drive;

	@Before
	public void openMaterials() {
		screen = (ZiLiaoKu_MainActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Materials");
		library = Family.fragment(screen, MaterialsMessageHub.class);
		drive = Family.fragment(screen, MaterialsDetailsMessageHub.class);
	}

	static String name(ListView list, int index) {
		return Family.rowText(list, index, R.id.zlkname);
	}

	static void tap(ListView list, int index, int button) {
		list.getAdapter().getView(index, null, list).findViewById(button).performClick();
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Puts a file on the FTP server and removes the downloaded copy: returns the local file. */
	static File onFtp(String path, String text) throws Exception {
		File remote = new File("target/ftp" + path), local = new File("/sdcard/hlxy/zlk/" + remote.getName());
		remote.getParentFile().mkdirs();
		Files.write(remote.toPath(), text.getBytes());
		local.delete();
		return local;
	}

	/** Taps open in the dialog shown once a file is downloaded: returns the intent that opens it. */
	Intent openDownloaded() {
		AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fujian_open) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.fujian_open).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void theLibraryOpensFoldersAndTheSharedOneAndFindsFilesByName() {
		screen.findViewById(R.id.zlk).performClick();
		AppHost.await(() -> Family.rows(library.listView) == 3);
		assertEquals(Arrays.asList("Maths", "English", "分享"), Arrays.asList(name(library.listView, 0), name(library.listView, 1), name(library.listView, 2)));
		Family.tapRow(library.listView, 0);
		AppHost.await(() -> Family.rows(library.listView) == 3 && "fractions.txt".equals(name(library.listView, 1)));
		assertEquals("/Maths", library.pathView.getText().toString());
		library.getView().findViewById(R.id.zlkback).performClick();
		assertEquals("Maths", name(library.listView, 0));
		assertEquals("没有更上一级的文件目录", library.pathView.getText().toString());

		Family.tapRow(library.listView, 2);
		AppHost.await(() -> Family.rows(library.listView) == 2);
		assertEquals(Arrays.asList("geometry.txt", "lesson2.txt"), Arrays.asList(name(library.listView, 0), name(library.listView, 1)));

		library.getView().findViewById(R.id.zlksousuo).performClick();
		library.getView().findViewById(R.id.zlkfind).performClick();
		Family.awaitToast("查询的文件名不能为空！");
		((EditText) library.getView().findViewById(R.id.zlkinput)).setText("frac");
		library.getView().findViewById(R.id.zlkfind).performClick();
		AppHost.await(() -> Family.rows(library.listView) == 1);
		assertEquals("fractions.txt", name(library.listView, 0));
	}

	@Test
	public void aLibraryFileIsFavouritedDownloadedAndOpened() throws Exception {
		File local = onFtp("/zlk/1/fractions.txt", "1/2 + 1/4 = 3/4");
		screen.findViewById(R.id.zlk).performClick();
		AppHost.await(() -> Family.rows(library.listView) == 3);
		Family.tapRow(library.listView, 0);
		AppHost.await(() -> "fractions.txt".equals(name(library.listView, 1)));
		tap(library.listView, 2, R.id.zlkshoucang);
		Family.awaitToast("已收藏！");
		tap(library.listView, 1, R.id.zlkshoucang);
		confirm();
		Family.awaitToast("收藏成功");
		assertEquals("1", library.items.get(1).getIssave());
		assertTrue(SchoolServer.list("zlk_drive").stream().anyMatch(file -> file.optString("wjbh").equals("F1") && file.optString("hmcbh").equals("T001")));

		tap(library.listView, 1, R.id.zlkxiazai);
		confirm();
		Intent open = openDownloaded();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(local), open.getData());
		assertEquals("1/2 + 1/4 = 3/4", new String(Files.readAllBytes(local.toPath())));
		assertEquals("7", SchoolServer.list("zlk_files").stream().filter(file -> file.optString("wjbh").equals("F1")).findFirst().get().optString("xzrs"));
	}

	@Test
	public void myDriveListsMyFoldersAndFavouritesSharesDeletesAndFinds() {
		AppHost.await(() -> Family.rows(drive.listView) == 2);
		assertEquals(Arrays.asList("我的收藏", "Lesson plans"), Arrays.asList(name(drive.listView, 0), name(drive.listView, 1)));
		Family.tapRow(drive.listView, 0);
		AppHost.await(() -> Family.rows(drive.listView) == 2 && "geometry.txt".equals(name(drive.listView, 0)));
		tap(drive.listView, 0, R.id.zlkshoucang);
		Family.awaitToast("已分享！");
		tap(drive.listView, 1, R.id.zlkshoucang);
		confirm();
		Family.awaitToast("分享成功");
		JSONObject readingList = SchoolServer.list("zlk_drive").stream().filter(file -> file.optString("wjbh").equals("F4")).findFirst().get();
		assertEquals("1", readingList.optString("isShare"));

		tap(drive.listView, 0, R.id.zlkshanchu);
		confirm();
		AppHost.await(() -> Family.rows(drive.listView) == 1);
		assertEquals("reading-list.txt", name(drive.listView, 0));
		assertFalse(SchoolServer.list("zlk_drive").stream().anyMatch(file -> file.optString("wjbh").equals("F2")));
		drive.getView().findViewById(R.id.zlkback).performClick();
		assertEquals("Lesson plans", name(drive.listView, 1));

		drive.getView().findViewById(R.id.zlksousuo).performClick();
		((EditText) drive.getView().findViewById(R.id.zlkinput)).setText("lesson");
		drive.getView().findViewById(R.id.zlkfind).performClick();
		AppHost.await(() -> Family.rows(drive.listView) == 2 && "lesson1.txt".equals(name(drive.listView, 0)));
	}

	@Test
	public void aFileOfMyDriveIsDownloadedAndOpened() throws Exception {
		File local = onFtp("/yp/T001/lesson1.txt", "Week 1: fractions");
		AppHost.await(() -> Family.rows(drive.listView) == 2);
		Family.tapRow(drive.listView, 1);
		AppHost.await(() -> Family.rows(drive.listView) == 2 && "lesson1.txt".equals(name(drive.listView, 0)));
		tap(drive.listView, 0, R.id.zlkxiazai);
		confirm();
		Intent open = openDownloaded();
		assertEquals(Uri.fromFile(local), open.getData());
		assertEquals("Week 1: fractions", new String(Files.readAllBytes(local.toPath())));
	}
}
