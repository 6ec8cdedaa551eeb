package com.solrinor.school2015.main.myqunzu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
	@Test
	public void aPictureSentInAChatOpensInTheViewerAndIsSaved() throws IOException {
		MainQunzuActivity groups = GroupsHost.open("teacher1");
		GroupsHost.tab(groups, R.id.rb2);
		FriendListFragment friends = (FriendListFragment) groups.fragments.get(1);
		AppHost.await(() -> FriendListFragment.getFriends().size() == 2);
		Family.tapRow(friends.listView, 0);
		ConversationActivity chat = GroupsHost.followChat(groups);
		ListView messages = Family.find(chat.getWindow().getDecorView(), ListView.class).get(0);
		File picture = new File(chat.getCacheDir(), "board.png");
		Files.copy(new File("src/main/res/drawable/placeholder.png").toPath(), picture.toPath());
		GroupsHost.button(chat, "图片").performClick();
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		List<String> rows = GroupsHost.rows(messages);
		assertEquals("[图片]", rows.get(rows.size() - 1));

		messages.performItemClick(messages.getAdapter().getView(rows.size() - 1, null, messages), rows.size() - 1, rows.size() - 1);
		PhotoActivity photo = (PhotoActivity) AppHost.follow(chat, 0);
		photo.findViewById(R.id.icon).performClick();
		File saved = new File(Environment.getExternalStorageDirectory(), "RongCloud/Image/board.png.jpg");
		assertTrue(saved.exists());
		assertEquals(picture.length(), saved.length());
		assertEquals("文件保存成功！", ShadowToast.getTextOfLatestToast());
		// with the downloaded picture gone, nothing is saved and no success is shown
		saved.delete();
		picture.delete();
		ShadowToast.reset();
		photo.findViewById(R.id.icon).performClick();
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
