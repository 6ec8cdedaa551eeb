package com.solrinor.school2015.main.myqunzu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class NewQunzuActivityTest {
	@Test
	public void aGroupIsCreatedOnceItHasANameAndTheCheckedFriendIsInvited() {
		MainQunzuActivity groups = GroupsHost.open("teacher1");
		AppHost.await(() -> FriendListFragment.getFriends().size() == 2);
		groups.findViewById(R.id.iv_add).performClick();
		groups.popupWindow.getContentView().findViewById(R.id.tv_cjqz).performClick();
		final NewQunzuActivity form = (NewQunzuActivity) AppHost.follow(groups, 0);
		form.findViewById(R.id.btn_cj).performClick();
		assertEquals("群名称不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.newqz_name)).setText("Maths Club");
		((EditText) form.findViewById(R.id.newqz_ms)).setText("Puzzles on Fridays");
		form.findViewById(R.id.btn_cj).performClick();
		AppHost.await(() -> form.isFinishing());
		JSONObject group = SchoolServer.list("qz_groups").get(SchoolServer.list("qz_groups").size() - 1);
		assertEquals("Maths Club", group.optString("qzmc"));
		assertEquals("Puzzles on Fridays", group.optString("qzms"));
		assertEquals("2", GroupsHost.member(group.optString("qzbh"), "U1001").optString("zt"));

		final AddFriendsToQzActivity invite = (AddFriendsToQzActivity) AppHost.follow(form, 0);
		assertEquals(Arrays.asList("Ming", "Ming's dad"), GroupsHost.texts(invite.friendAdapter, invite.friendsList, R.id.hync));
		Family.tapRow(invite.friendsList, 0);
		invite.findViewById(R.id.btn_yq).performClick();
		AppHost.await(() -> invite.isFinishing());
		assertEquals("1", GroupsHost.member(group.optString("qzbh"), "U2001").optString("zt"));
		assertNull(GroupsHost.member(group.optString("qzbh"), "U3001"));
		ConversationActivity chat = GroupsHost.followChat(invite);
		assertEquals("Maths Club", ((TextView) chat.findViewById(R.id.view)).getText().toString());
	}
}
