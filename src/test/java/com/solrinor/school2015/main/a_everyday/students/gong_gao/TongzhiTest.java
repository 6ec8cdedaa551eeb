package com.solrinor.school2015.main.a_everyday.students.gong_gao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.a_everyday.teacher.gonggao.DetailsActivity;
import com.solrinor.school2015.utils.MyReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TongzhiTest {
	/** The student's inbox copy of the notice of the kind. */
	public static JSONObject copy(String lx, String id) {
		return SchoolServer.list("inbox").stream().filter(r -> r.optString("hmcbh").equals("S006") && r.optString("lx").equals(lx) && r.optString("id").equals(id)).findFirst().get();
	}

	/** The list of the tab (0 unread, 1 read), once it shows the number of rows. */
	public static ListView tab(FragmentActivity screen, int tab, int rows) {
		final ListView list = (ListView) screen.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.listview);
		AppHost.await(() -> Family.rows(list) == rows);
		return list;
	}

	/** Opens the notice that a push of the type names (1 notice, 2 homework) from the screen. */
	public static Activity push(Activity screen, String type, String id) {
		Intent push = new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, "{\"type\": \"" + type + "\", \"id\": \"" + id + "\", \"xx\": \"\"}");
		new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
		return AppHost.follow(screen, 0);
	}

	@Test
	public void aStudentReadsANoticeWhichThenMovesToTheReadTab() {
		final TongzhiActivity screen = (TongzhiActivity) Family.openCell(AppHost.startAs("student2", "123456"), "Notices");
		ListView unread = tab(screen, 0, 2);
		assertEquals("Parents' meeting on Friday", Family.rowText(unread, 0, R.id.title));
		assertEquals("Sports day", Family.rowText(unread, 1, R.id.title));
		Family.tapRow(unread, 0);
		final Activity detail = AppHost.follow(screen, 0);
		assertEquals(DetailsActivity.class, detail.getClass());
		AppHost.await(() -> AppHost.texts(detail).contains("The parents' meeting starts at 18:30 in the hall."));
		assertEquals("1", copy("tongzhi", "N1").optString("yd"));

		new Instrumentation().callActivityOnPause(screen);
		new Instrumentation().callActivityOnResume(screen);
		tab(screen, 0, 1);
		assertEquals("Parents' meeting on Friday", Family.rowText(tab(screen, 1, 2), 0, R.id.title));
	}

	@Test
	public void aPushOpensANotice() {
		Activity screen = Family.openCell(AppHost.startAs("student2", "123456"), "Notices");
		final Activity detail = push(screen, "1", "N2");
		assertEquals(DetailsActivity.class, detail.getClass());
		AppHost.await(() -> AppHost.texts(detail).contains("Sports day is on 28 October; bring trainers."));
		assertEquals("1", copy("tongzhi", "N2").optString("yd"));
	}
}
