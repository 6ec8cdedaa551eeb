package com.solrinor.school2015.main.a_everyday.fimaly.xiaozhitiao;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.utils.MyReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class JzXiaozhitiaoTest {
	/** Nothing in the app opens the parent's notes list: it is opened as an activity of its own. */
	@Test
	public void aParentSeesTheLatestNoteWithEachTeacherAndATapOpensTheConversation() {
		AppHost.startAs("parent2", "123456");
		Jz_xiaozhitiaoActivity screen = Robolectric.buildActivity(Jz_xiaozhitiaoActivity.class).setup().get();
		AppHost.await(() -> Family.rows(screen.listView) == 2);
		assertEquals("Liu Yang", Family.rowText(screen.listView, 0, R.id.jsxm));
		assertEquals("Noted, I will send the homework", Family.rowText(screen.listView, 0, R.id.jzrq));
		assertEquals("1", Family.rowText(screen.listView, 0, R.id.jzwd));
		assertEquals("Xu Na", Family.rowText(screen.listView, 1, R.id.jsxm));
		assertEquals("您还没有传递任何小纸条", Family.rowText(screen.listView, 1, R.id.jzrq));
		Family.tapRow(screen.listView, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Jz_duihuakuangActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("T003", opened.getStringExtra("jzbh"));
		assertEquals("Liu Yang", opened.getStringExtra("jzxm"));
	}

	@Test
	public void aNotePushOpensTheParentsConversationWhereEmptyNotesAreRefusedAndEachSentNoteCountsDown() throws Exception {
		AppHost.startAs("parent2", "123456");
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("type", "7").put("id", "T003").put("xx", "Liu Yang").toString());
		new MyReceiver().onReceive(app, push);
		final Jz_duihuakuangActivity chat = (Jz_duihuakuangActivity) Robolectric.buildActivity(Jz_duihuakuangActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		View window = chat.getWindow().getDecorView();
		AppHost.await(() -> chat.adapter.getCount() == 2 && text(window, R.id.kfts).equals("5"));
		assertEquals("Zhang Xiao was ill on Monday", text(chat.adapter.getView(0, null, chat.liuyanban), R.id.MySay));
		assertEquals("Noted, I will send the homework", text(chat.adapter.getView(1, null, chat.liuyanban), R.id.Bierenshuo));
		assertEquals("Liu Yang", text(chat.adapter.getView(1, null, chat.liuyanban), R.id.bieren));

		chat.chuandi.performClick();
		Family.awaitToast(chat.getString(R.string.xiaozhitiao));
		for (String note : new String[] {"Thank you", "See you on Friday"}) {
			((EditText) chat.findViewById(R.id.xiaozhitiaoneirong)).setText(note);
			chat.chuandi.performClick();
		}
		assertEquals("3", text(window, R.id.kfts));
		AppHost.await(() -> SchoolServer.list("xzt").stream().anyMatch(n -> "P002".equals(n.optString("fromhmcbh")) && "T003".equals(n.optString("tohmcbh"))
				&& "See you on Friday".equals(n.optString("xztnr"))));
	}

	@Test
	public void aTappedRowKeepsTheTeachersNameAndHidesItsUnreadCount() {
		AppHost.startAs("parent2", "123456");
		Jz_xiaozhitiaoActivity screen = Robolectric.buildActivity(Jz_xiaozhitiaoActivity.class).setup().get();
		AppHost.await(() -> Family.rows(screen.listView) == 2);
		Family.tapRow(screen.listView, 0);
		View row = screen.listView.getAdapter().getView(screen.listView.getHeaderViewsCount(), null, screen.listView);
		assertEquals("Liu Yang", text(row, R.id.jsxm));
		assertEquals(View.GONE, row.findViewById(R.id.jzwd).getVisibility());
	}
}
