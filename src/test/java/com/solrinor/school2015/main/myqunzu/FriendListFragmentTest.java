package com.solrinor.school2015.main.myqunzu;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest {
	@Test
	public void myFriendsShowWithTheirSourcesAndAPrivateChatKeepsWhatISay() {
		MainQunzuActivity groups = GroupsHost.open("teacher1");
		GroupsHost.tab(groups, R.id.rb2);
		FriendListFragment tab = (FriendListFragment) groups.fragments.get(1);
		AppHost.await(() -> FriendListFragment.getFriends().size() == 2);
		assertEquals(Arrays.asList("Ming", "Ming's dad"), GroupsHost.texts(tab.adapter, tab.listView, R.id.hync));
		assertEquals(Arrays.asList("来自：系统平台", "来自：系统平台，手机通讯录"), GroupsHost.texts(tab.adapter, tab.listView, R.id.hycc));

		Family.tapRow(tab.listView, 1);
		ConversationActivity chat = GroupsHost.followChat(groups);
		assertEquals("Ming's dad", ((TextView) chat.findViewById(R.id.view)).getText().toString());
		GroupsHost.say(chat, "Ming did well in the maths test");
		List<String> said = GroupsHost.rows(Family.find(chat.getWindow().getDecorView(), ListView.class).get(0));
		assertEquals("Ming did well in the maths test", said.get(said.size() - 1));
	}
}
