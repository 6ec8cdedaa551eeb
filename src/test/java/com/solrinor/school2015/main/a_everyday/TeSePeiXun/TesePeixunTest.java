package com.solrinor.school2015.main.a_everyday.TeSePeiXun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.mainpage.MainActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TesePeixunTest {
	/** From the home tile: the list, a search by keyword, one place's detail and a call to its number. */
	@Test
	public void searchOpenAndCall() throws Exception {
		Activity main = AppHost.startAs("parent1", "123456");
		MainActivity.radioGroup.findViewById(R.id.button_evenyday).performClick();
		main.findViewById(R.id.wusepeixun).performClick();
		final TesePeixun_Activity list = (TesePeixun_Activity) AppHost.follow(main, 0);
		AppHost.await(() -> list.items.size() == 3);
		((EditText) list.findViewById(R.id.et_content)).setText("English");
		list.findViewById(R.id.tv_search).performClick();
		AppHost.await(() -> list.items.size() == 2);
		ListView rows = (ListView) list.findViewById(R.id.lv_peixun);
		assertEquals("Bright Minds Maths Club", list.items.get(1).getString("jgmc"));
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		final TeSePeiXunItemDetails detail = (TeSePeiXunItemDetails) AppHost.follow(list, 0);
		AppHost.await(() -> detail.phone != null);
		assertTrue(AppHost.texts(detail).contains("Bright Minds Maths Club"));
		assertEquals(10, SchoolServer.list("tspx").get(2).getInt("yds"));
		detail.findViewById(R.id.imageview_gese).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65550303", dial.getDataString());
	}

	/** A keyword that matches nothing leaves the list empty and stops its paging. */
	@Test
	public void aKeywordWithoutMatchesShowsNothing() {
		Activity main = AppHost.startAs("parent1", "123456");
		MainActivity.radioGroup.findViewById(R.id.button_evenyday).performClick();
		main.findViewById(R.id.wusepeixun).performClick();
		final TesePeixun_Activity list = (TesePeixun_Activity) AppHost.follow(main, 0);
		AppHost.await(() -> list.items.size() == 3);
		((EditText) list.findViewById(R.id.et_content)).setText("Swimming");
		list.findViewById(R.id.tv_search).performClick();
		AppHost.await(() -> !list.hasMore);
		assertEquals(0, ((ListView) list.findViewById(R.id.lv_peixun)).getAdapter().getCount());
	}

	@Test
	public void aPageThatFailsOfflineIsAskedForAgainOnceOnline() throws Exception {
		Activity main = AppHost.startAs("parent1", "123456");
		List<JSONObject> places = SchoolServer.list("tspx");
		for (int i = 0; i < 8; i++) {
			places.add(new JSONObject(places.get(0).toString()).put("id", "C" + i));
		}
		MainActivity.radioGroup.findViewById(R.id.button_evenyday).performClick();
		main.findViewById(R.id.wusepeixun).performClick();
		final TesePeixun_Activity list = (TesePeixun_Activity) AppHost.follow(main, 0);
		AppHost.await(() -> list.items.size() == 10);
		Family.loadMoreOfflineThenOnline(list, list::onLoadMore);
		AppHost.await(() -> list.items.size() == 11);
	}
}
