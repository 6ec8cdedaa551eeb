package com.solrinor.school2015.main.myqunzu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QunzuHyListTest {
	@Test
	public void theOwnerSeesTheMembersChatsWithOneAndPutsAnotherOut() {
		MyQunzuInfoActivity info = MyQunzuInfoActivityTest.openGroup(GroupsHost.open("teacher1"), "Grade 7 Class 1");
		info.findViewById(R.id.hytx_ly).performClick();
		final QunzuHyList members = (QunzuHyList) AppHost.follow(info, 0);
		AppHost.await(() -> members.members.size() == 3);
		assertEquals(Arrays.asList("parent1", "student1", "teacher1"), GroupsHost.texts(members.adapter, members.listView, R.id.hync));
		assertEquals(Arrays.asList("当前状态：不在线", "当前状态：不在线", "当前状态：在线"), GroupsHost.texts(members.adapter, members.listView, R.id.hycc));
		// the owner's own row offers no "put out"
		assertEquals(View.GONE, members.adapter.getView(2, null, members.listView).findViewById(R.id.tv_tcqz).getVisibility());

		Family.tapRow(members.listView, 1);
		ConversationActivity chat = GroupsHost.followChat(members);
		assertEquals("student1", ((TextView) chat.findViewById(R.id.view)).getText().toString());

		members.adapter.getView(0, null, members.listView).findViewById(R.id.tv_tcqz).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> members.members.size() == 2);
		assertNull(GroupsHost.member("Q101", "U3001"));
		assertEquals("U1001", members.userId);
	}
}
