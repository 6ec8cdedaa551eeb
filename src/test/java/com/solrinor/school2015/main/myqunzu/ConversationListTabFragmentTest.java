package com.solrinor.school2015.main.myqunzu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.mainpage.MainActivity;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTabFragmentTest {
	@Test
	public void theChatsStartedShowNewestFirstWithTheirLastMessageAndOpenAgain() {
		MainQunzuActivity groups = GroupsHost.open("teacher1");
		GroupsHost.tab(groups, R.id.rb2);
		FriendListFragment friends = (FriendListFragment) groups.fragments.get(1);
		AppHost.await(() -> FriendListFragment.getFriends().size() == 2);
		Family.tapRow(friends.listView, 0);
		GroupsHost.say(GroupsHost.followChat(groups), "Homework is on page 12");
		MyQunzuInfoActivity info = MyQunzuInfoActivityTest.openGroup(groups, "Grade 7 Class 1");
		info.findViewById(R.id.btn_jq).performClick();
		GroupsHost.say(GroupsHost.followChat(info), "Meeting at five");

		MainQunzuActivity again = GroupsHost.reopen();
		ListView recent = recent(again);
		List<String> rows = GroupsHost.rows(recent);
		assertEquals("Grade 7 Class 1：Meeting at five", rows.get(0));
		assertEquals("Ming：Homework is on page 12", rows.get(1));

		recent.performItemClick(recent.getAdapter().getView(1, null, recent), 1, 1);
		ConversationActivity chat = GroupsHost.followChat(again);
		assertEquals("Ming", ((TextView) chat.findViewById(R.id.view)).getText().toString());
		assertTrue(GroupsHost.rows(Family.find(chat.getWindow().getDecorView(), ListView.class).get(0)).contains("Homework is on page 12"));

		// another user on the same phone has chats of their own, and the first user's stay theirs
		logOut();
		MainQunzuActivity student = GroupsHost.open("student1");
		assertEquals(0, GroupsHost.rows(recent(student)).size());
		GroupsHost.tab(student, R.id.rb2);
		AppHost.await(() -> FriendListFragment.getFriends().size() == 1);
		Family.tapRow(((FriendListFragment) student.fragments.get(1)).listView, 0);
		GroupsHost.say(GroupsHost.followChat(student), "Thank you");
		assertEquals(Arrays.asList("Mr Wang：Thank you"), GroupsHost.rows(recent(GroupsHost.reopen())));
		logOut();
		// the chat with Ming was opened last
		assertEquals(Arrays.asList(rows.get(1), rows.get(0)), GroupsHost.rows(recent(GroupsHost.open("teacher1"))).subList(0, 2));
	}

	/** Logs out from the "me" tab's menu, as a user does before another logs in. */
	static void logOut() {
		MainActivity.radioGroup.check(R.id.button_wo);
		shadowOf(GroupsHost.main).clickMenuItem(R.id.edit);
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_exit_zhanghao).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView recent(MainQunzuActivity groups) {
		ConversationListTabFragment tab = (ConversationListTabFragment) groups.fragments.get(0);
		return (ListView) ((ConversationListFragment) tab.getChildFragmentManager().findFragmentById(R.id.conversationlist)).getView();
	}
}
