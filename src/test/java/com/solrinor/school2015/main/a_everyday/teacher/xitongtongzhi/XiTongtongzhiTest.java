package com.solrinor.school2015.main.a_everyday.teacher.xitongtongzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class XiTongtongzhiTest {
	static JSONObject notice(String id, String title, String rq) throws Exception {
		return new JSONObject().put("id", id).put("bt", title).put("nr", "About " + title).put("img", "").put("rq", rq).put("xx", "1");
	}

	static boolean read(String id) {
		return SchoolServer.list("xttzjs").stream().anyMatch(r -> "T001".equals(r.optString("hmcbh")) && id.equals(r.optString("xttzid")));
	}

	@Test
	public void noticesComeNewestFirstAPageAtATimeAndARefreshPutsNewerOnesOnTop() throws Exception {
		Activity main = AppHost.startAs("teacher1", "123456");
		for (int i = 1; i <= 9; i++) {
			SchoolServer.list("xttz").add(notice("N" + i, "Notice " + i, "2015-07-0" + i + " 09:00"));
		}
		XiTongtongzhiActivity screen = (XiTongtongzhiActivity) Family.openCell(main, "System notices");
		final ListView list = screen.listView;
		AppHost.await(() -> Family.rows(list) == 10);
		assertEquals("Mid-autumn holiday: 26 to 28 September", Family.rowText(list, 0, R.id.biaoti));
		assertEquals("Notice 2", Family.rowText(list, 9, R.id.biaoti));
		AppHost.await(() -> read("X2") && read("N2"));

		new RefreshListener(screen).onLoadMore();
		AppHost.await(() -> Family.rows(list) == 11);
		assertEquals("Notice 1", Family.rowText(list, 10, R.id.biaoti));
		new RefreshListener(screen).onLoadMore();
		AppHost.await(() -> !screen.hasMore);

		SchoolServer.list("xttz").add(notice("X3", "Sports day moved to Friday", "2015-10-01 08:00"));
		new RefreshListener(screen).onRefresh();
		AppHost.await(() -> Family.rows(list) == 12);
		assertEquals("Sports day moved to Friday", Family.rowText(list, 0, R.id.biaoti));
		assertEquals("About Sports day moved to Friday", Family.rowText(list, 0, R.id.webtxt));
		assertTrue(read("X3"));
	}
}
