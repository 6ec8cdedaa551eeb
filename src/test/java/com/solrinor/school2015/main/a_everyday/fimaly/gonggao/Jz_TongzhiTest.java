package com.solrinor.school2015.main.a_everyday.fimaly.gonggao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.a_everyday.fimaly.zuoye.ReadHomeworkFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class Jz_TongzhiTest {
	@Test
	public void aParentReadsAnUnreadSchoolNotice() {
		Jz_TongzhiActivity screen = (Jz_TongzhiActivity) Family.openCell(AppHost.startAs("parent2", "123456"), "Notices");
		List<ReadHomeworkFragment> pages = Family.fragments(screen, ReadHomeworkFragment.class);
		final ListView unread = (ListView) pages.get(0).getView().findViewById(R.id.listview);
		final ListView read = (ListView) pages.get(1).getView().findViewById(R.id.listview);
		AppHost.await(() -> Family.rows(unread) == 2 && Family.rows(read) == 1);
		assertEquals("Parents' meeting on Friday", Family.rowText(unread, 0, R.id.title));
		assertEquals("Sports day", Family.rowText(read, 0, R.id.title));
		assertEquals("1", Family.rowText(read, 0, R.id.yd));

		Family.tapRow(unread, 0);
		final Activity detail = AppHost.follow(screen, 0);
		AppHost.await(() -> AppHost.texts(detail).contains("The parents' meeting starts at 18:30 in the hall."));
		assertTrue(AppHost.texts(detail).contains("Wang Li"));
		JSONObject copy = SchoolServer.list("inbox").stream().filter(c -> c.optString("hmcbh").equals("P002") && c.optString("id").equals("N1")).findFirst().get();
		assertEquals("1", copy.optString("yd"));
	}
}
