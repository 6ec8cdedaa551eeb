package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ChuChaiTest {
	/** Taps the date field and confirms the picker, which opens on today. */
	static void pickToday(ChuChaiBianJiActivity form, int field) {
		form.findViewById(field).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tripFormsAreListedViewedAddedEditedAsDraftsAndDeleted() throws Exception {
		final ChuChaiMainActivity trips = (ChuChaiMainActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Business trips");
		AppHost.await(() -> trips.items.size() == 2);
		View draft = trips.adapter.getView(1, null, trips.listView);
		assertEquals("出差单状态:草稿", text(draft, R.id.tv_qjzt));
		assertEquals("出差类型:Outing", text(draft, R.id.tv_cclxmc));
		assertEquals(View.VISIBLE, draft.findViewById(R.id.image_shanchu_chucha).getVisibility());
		assertEquals(View.INVISIBLE, trips.adapter.getView(0, null, trips.listView).findViewById(R.id.image_shanchu_chucha).getVisibility());

		Family.tapRow(trips.listView, 0);
		final CCXQActivity approved = (CCXQActivity) AppHost.follow(trips, 0);
		AppHost.await(() -> approved.detailBuffer.length() > 0);
		assertTrue(approved.detailBuffer.toString().contains("出差事项：Teaching contest in the city"));
		assertTrue(approved.detailBuffer.toString().contains("审核人：Chen Jing"));

		trips.addButton.performClick();
		ChuChaiBianJiActivity add = (ChuChaiBianJiActivity) AppHost.follow(trips, 0);
		add.submitButton.performClick();
		Family.awaitToast("请选择开始日期");
		pickToday(add, R.id.tv_start);
		pickToday(add, R.id.tv_stop);
		add.contentEditText.setText("Meeting in Tianjin");
		add.submitButton.performClick();
		Family.awaitToast("提交成功");
		AppHost.await(() -> trips.items.size() == 3);
		assertEquals("未审核", trips.items.get(0).getString("qjtzt"));
		assertEquals("Business trip", trips.items.get(0).getString("cclxmc"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), SchoolServer.list("qjt").get(SchoolServer.list("qjt").size() - 1).optString("qsrq"));

		// the outing draft keeps its type, takes new dates and reason and stays a draft, now on top
		Family.tapRow(trips.listView, 2);
		final ChuChaiBianJiActivity edit = (ChuChaiBianJiActivity) AppHost.follow(trips, 0);
		AppHost.await(() -> "Museum visit with class 1".equals(edit.contentEditText.getText().toString()));
		assertEquals(R.id.rb_waichu, edit.typeGroup.getCheckedRadioButtonId());
		pickToday(edit, R.id.tv_start);
		pickToday(edit, R.id.tv_stop);
		edit.contentEditText.setText("Museum visit with class 2");
		edit.saveButton.performClick();
		Family.awaitToast("保存成功");
		AppHost.await(() -> "Museum visit with class 2".equals(trips.items.get(0).getString("qjyy")));
		assertEquals(3, trips.items.size());
		assertEquals("Outing", trips.items.get(0).getString("cclxmc"));

		trips.adapter.getView(0, null, trips.listView).findViewById(R.id.image_shanchu_chucha).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Family.awaitToast("删除成功");
		assertEquals(2, trips.items.size());
		assertTrue(SchoolServer.list("qjt").stream().noneMatch(form -> "Q12".equals(form.optString("qjtbh"))));
	}
}
