package com.solrinor.school2015.main.myqunzu;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class JoinQzActivityTest {
	static void search(final JoinQzActivity screen, String text, final int found) {
		((EditText) screen.findViewById(R.id.cxqz_name)).setText(text);
		screen.findViewById(R.id.btn_cx).performClick();
		AppHost.await(() -> screen.members.size() == found);
	}

	/** The last notice the server holds. */
	static JSONObject lastNotice() {
		return SchoolServer.list("qz_messages").get(SchoolServer.list("qz_messages").size() - 1);
	}

	@Test
	public void groupsFoundByNameShowWhetherIBelongAndICanApplyToOne() {
		MainQunzuActivity groups = GroupsHost.open("teacher1");
		groups.findViewById(R.id.iv_add).performClick();
		groups.popupWindow.getContentView().findViewById(R.id.tv_czqz).performClick();
		final JoinQzActivity screen = (JoinQzActivity) AppHost.follow(groups, 0);
		screen.findViewById(R.id.btn_cx).performClick();
		assertEquals("请输入要查询的信息", ShadowToast.getTextOfLatestToast());
		search(screen, "Chess", 2);
		assertEquals(Arrays.asList("Chess Club", "Chess Lovers"), GroupsHost.texts(screen.adapter, screen.listView, R.id.hync));
		assertEquals(Arrays.asList("已加入", " 加入 "), GroupsHost.texts(screen.adapter, screen.listView, R.id.tv_gzhy));

		TextView apply = (TextView) screen.adapter.getView(1, null, screen.listView).findViewById(R.id.tv_gzhy);
		apply.performClick();
		AppHost.await(() -> "申请群组成功！请等待认证".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("已加入", "申请中…"), GroupsHost.texts(screen.adapter, screen.listView, R.id.tv_gzhy));
		assertEquals("1", GroupsHost.member("Q103", "U1001").optString("zt"));
		assertEquals("U3001", lastNotice().optString("jsr"));
		assertEquals("申请加入群组", lastNotice().optString("nr"));
	}

	@Test
	public void theOwnerFindsUsersByNicknameAndInvitesOneIntoHisGroup() {
		MyQunzuInfoActivity info = MyQunzuInfoActivityTest.openGroup(GroupsHost.open("teacher1"), "Reading Corner");
		info.findViewById(R.id.yqhy).performClick();
		final JoinQzActivity screen = (JoinQzActivity) AppHost.follow(info, 0);
		assertEquals("邀请好友", ((TextView) screen.findViewById(R.id.view)).getText().toString());
		search(screen, "Ming", 2);
		assertEquals(Arrays.asList("student1", "parent1"), GroupsHost.texts(screen.adapter, screen.listView, R.id.hync));
		assertEquals(Arrays.asList("申请中…", " 邀请 "), GroupsHost.texts(screen.adapter, screen.listView, R.id.tv_gzhy));

		TextView invite = (TextView) screen.adapter.getView(1, null, screen.listView).findViewById(R.id.tv_gzhy);
		invite.performClick();
		AppHost.await(() -> "邀请成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("申请中…", "申请中…"), GroupsHost.texts(screen.adapter, screen.listView, R.id.tv_gzhy));
		assertEquals("1", GroupsHost.member("Q104", "U3001").optString("zt"));
		assertEquals("U3001", lastNotice().optString("jsr"));
		assertEquals("邀请您加入群组", lastNotice().optString("nr"));
	}
}
