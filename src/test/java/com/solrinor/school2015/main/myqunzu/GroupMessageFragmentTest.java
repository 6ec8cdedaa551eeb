package com.solrinor.school2015.main.myqunzu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupMessageFragmentTest {
	@Test
	public void joinRequestsShowNewestFirstAndAreAgreedOrRejected() {
		MainQunzuActivity groups = GroupsHost.open("teacher1");
		GroupsHost.tab(groups, R.id.rb4);
		final GroupMessageFragment tab = (GroupMessageFragment) groups.fragments.get(3);
		AppHost.await(() -> GroupMessageFragment.groupMessages.size() == 3);
		assertEquals(Arrays.asList("student1  2015-09-06 11:00  申请加入群组  “Reading Corner”",
				"visitor1  2015-09-05 10:00  申请加入群组  “Grade 7 Class 1”", "parent1  2015-09-03 20:00  欢迎您关注群组  “Chess Lovers”"),
				GroupsHost.texts(tab.adapter, tab.listView, R.id.hync));
		// a notice that is no request offers no choice
		assertEquals(View.GONE, tab.adapter.getView(2, null, tab.listView).findViewById(R.id.tv_gzhy).getVisibility());

		tab.adapter.getView(1, null, tab.listView).findViewById(R.id.tv_gzhy).performClick();
		AppHost.await(() -> GroupMessageFragment.groupMessages.size() == 2);
		assertEquals("2", GroupsHost.member("Q101", "U4001").optString("zt"));
		tab.adapter.getView(0, null, tab.listView).findViewById(R.id.tv_qxhy).performClick();
		AppHost.await(() -> GroupMessageFragment.groupMessages.size() == 1);
		assertNull(GroupsHost.member("Q104", "U2001"));
	}
}
