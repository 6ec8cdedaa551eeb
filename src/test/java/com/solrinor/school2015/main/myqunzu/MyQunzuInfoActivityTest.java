package com.solrinor.school2015.main.myqunzu;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.myqunzu.db.UserInfoDao;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MyQunzuInfoActivityTest {
	/** Taps the groups tab, waits for the user's groups, taps the named one: returns its details once shown. */
	static MyQunzuInfoActivity openGroup(MainQunzuActivity groups, String name) {
		GroupsHost.tab(groups, R.id.rb3);
		final QunzuFragment tab = (QunzuFragment) groups.fragments.get(2);
		AppHost.await(() -> GroupsHost.texts(tab.adapter, tab.listView, R.id.hync).contains(name));
		Family.tapRow(tab.listView, GroupsHost.texts(tab.adapter, tab.listView, R.id.hync).indexOf(name));
		final MyQunzuInfoActivity info = (MyQunzuInfoActivity) AppHost.follow(groups, 0);
		AppHost.await(() -> name.equals(text(info, R.id.qmc)));
		return info;
	}

	@Test
	public void myGroupsListAndOneShowsItsDetailsMemberAvatarsAndChat() {
		MainQunzuActivity groups = GroupsHost.open("teacher1");
		final MyQunzuInfoActivity info = openGroup(groups, "Grade 7 Class 1");
		QunzuFragment tab = (QunzuFragment) groups.fragments.get(2);
		assertEquals(Arrays.asList("Grade 7 Class 1", "Chess Club", "Reading Corner"), GroupsHost.texts(tab.adapter, tab.listView, R.id.hync));
		assertEquals("群号：10001", text(info, R.id.qh));
		assertEquals("teacher1", text(info, R.id.qz_name));
		assertEquals("Teachers and families of class 7-1", text(info, R.id.qjj));
		assertEquals("解散群组", text(info, R.id.btn_tq));
		assertEquals(View.VISIBLE, info.findViewById(R.id.yqhy).getVisibility());
		assertEquals(3, info.memberLayout.getChildCount());
		// the members are kept for the names in chats
		AppHost.await(() -> new UserInfoDao(info).queryUser("U3001") != null);
		assertEquals("parent1", new UserInfoDao(info).queryUser("U3001").getUserName());

		info.findViewById(R.id.btn_jq).performClick();
		ConversationActivity chat = GroupsHost.followChat(info);
		assertEquals("Grade 7 Class 1", ((TextView) chat.findViewById(R.id.view)).getText().toString());
	}

	@Test
	public void aMemberQuitsAGroupAfterOneCancelAndTheOwnerDissolvesHisOwn() {
		MainQunzuActivity groups = GroupsHost.open("teacher1");
		final MyQunzuInfoActivity chess = openGroup(groups, "Chess Club");
		chess.findViewById(R.id.btn_tq).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("2", GroupsHost.member("Q102", "U1001").optString("zt"));
		chess.findViewById(R.id.btn_tq).performClick();
		assertEquals("确定退出群组吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> chess.isFinishing());
		assertNull(GroupsHost.member("Q102", "U1001"));
		final QunzuFragment tab = (QunzuFragment) groups.fragments.get(2);
		AppHost.await(() -> !GroupsHost.texts(tab.adapter, tab.listView, R.id.hync).contains("Chess Club"));

		final MyQunzuInfoActivity reading = openGroup(groups, "Reading Corner");
		reading.findViewById(R.id.btn_tq).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> reading.isFinishing());
		assertTrue(SchoolServer.list("qz_groups").stream().noneMatch(group -> "Q104".equals(group.optString("qzbh"))));
		assertNull(GroupsHost.member("Q104", "U1001"));
	}
}
