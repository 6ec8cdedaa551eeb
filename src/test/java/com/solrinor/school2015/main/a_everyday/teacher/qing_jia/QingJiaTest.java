package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.webkit.WebView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.time.LocalDate;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class QingJiaTest {
	static JSONObject form(String qjtbh) {
		return SchoolServer.first("qjt", "qjtbh", qjtbh);
	}

	static QingJiaActivity open() {
		QingJiaActivity screen = (QingJiaActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Leave");
		final ListView list = (ListView) screen.findViewById(R.id.listview_qingjia);
		AppHost.await(() -> Family.rows(list) == 2);
		return screen;
	}

	/** Turns the date dialog that a tap on the field opens to today and sets it. */
	static void pickToday(Activity editor, int field) {
		editor.findViewById(field).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		LocalDate today = LocalDate.now();
		((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
		dialog.findViewById(R.id.bt_set).performClick();
	}

	@Test
	public void aTeacherSavesALeaveDraftThenEditsAndHandsItInThenDeletesIt() {
		QingJiaActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.listview_qingjia);
		screen.findViewById(R.id.bt_xinzeng).performClick();
		Activity editor = AppHost.follow(screen, 0);
		editor.findViewById(R.id.tv_qjlx).performClick();
		GridView types = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv);
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		editor.findViewById(R.id.bt_baocun).performClick();
		Family.awaitToast("\u8bf7\u9009\u62e9\u5f00\u59cb\u65e5\u671f");
		pickToday(editor, R.id.tv_start);
		pickToday(editor, R.id.tv_stop);
		((EditText) editor.findViewById(R.id.et_neirong)).setText("Dentist, 9 o'clock");
		editor.findViewById(R.id.bt_baocun).performClick();
		AppHost.await(() -> Family.rows(list) == 3);
		assertEquals("请假类型:Sick leave", Family.rowText(list, 0, R.id.tv_qjlx));
		assertEquals("状态:草稿", Family.rowText(list, 0, R.id.tv_qjzt));
		String qjtbh = ((android.os.Bundle) list.getAdapter().getItem(0)).getString("qjtbh");
		assertEquals(LocalDate.now().toString(), form(qjtbh).optString("qsrq"));

		Family.tapRow(list, 0);
		final Activity again = AppHost.follow(screen, 0);
		AppHost.await(() -> ((EditText) again.findViewById(R.id.et_neirong)).getText().toString().equals("Dentist, 9 o'clock"));
		((EditText) again.findViewById(R.id.et_neirong)).setText("Dentist, 10 o'clock");
		again.findViewById(R.id.bt_tijiao).performClick();
		AppHost.await(() -> Family.rowText(list, 0, R.id.tv_qjzt).equals("状态:未审核"));
		assertEquals(3, Family.rows(list));
		assertEquals("Dentist, 10 o'clock", form(qjtbh).optString("qjyy"));
		assertEquals("1", form(qjtbh).optString("jtzt"));

		list.getAdapter().getView(0, null, list).findViewById(R.id.image_shanchu_qingjia).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> Family.rows(list) == 2);
		assertEquals(null, form(qjtbh));
	}

	@Test
	public void aReviewedLeaveOpensItsDetailWithTheReview() {
		QingJiaActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.listview_qingjia);
		assertEquals("状态:已审核", Family.rowText(list, 1, R.id.tv_qjzt));
		Family.tapRow(list, 1);
		final Activity detail = AppHost.follow(screen, 0);
		assertEquals(QJXQActivity.class, detail.getClass());
		final WebView web = (WebView) detail.findViewById(R.id.web);
		AppHost.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("Sick leave") && page.contains("Chen Jing") && page.contains("Get well soon"));
	}

	@Test
	public void aLeaveOfNinetyOneDaysIsRefused() {
		// days counted in a zone without summer time, so the 91 days are whole days
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			QingJiaActivity screen = open();
			screen.findViewById(R.id.bt_xinzeng).performClick();
			Activity editor = AppHost.follow(screen, 0);
			editor.findViewById(R.id.tv_qjlx).performClick();
			GridView types = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv);
			types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
			pickToday(editor, R.id.tv_start);
			editor.findViewById(R.id.tv_stop).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			LocalDate end = LocalDate.now().plusDays(90);
			((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
			dialog.findViewById(R.id.bt_set).performClick();
			((EditText) editor.findViewById(R.id.et_neirong)).setText("A long rest");
			int forms = SchoolServer.list("qjt").size();
			editor.findViewById(R.id.bt_baocun).performClick();
			Family.awaitToast("\u8bf7\u5047\u5929\u6570\u6700\u591a\u4e3a90\u5929");
			assertEquals(forms, SchoolServer.list("qjt").size());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
