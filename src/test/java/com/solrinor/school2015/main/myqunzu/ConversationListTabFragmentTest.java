package com.solrinor.school2015.main.myqunzu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		ConversationListTabFragment tab = (ConversationListTabFragment) again.fragments.get(0);
		ListView recent = (ListView) ((ConversationListFragment) tab.getChildFragmentManager().findFragmentById(R.id.conversationlist)).getView();
		List<String> rows = GroupsHost.rows(recent);
		assertEquals("Grade 7 Class 1：Meeting at five", rows.get(0));
		assertEquals("Ming：Homework is on page 12", rows.get(1));

		recent.performItemClick(recent.getAdapter().getView(1, null, recent), 1, 1);
		ConversationActivity chat = GroupsHost.followChat(again);
		assertEquals("Ming", ((TextView) chat.findViewById(R.id.view)).getText().toString());
		assertTrue(GroupsHost.rows(Family.find(chat.getWindow().getDecorView(), ListView.class).get(0)).contains("Homework is on page 12"));
	}
}
