package com.solrinor.school2015.main.a_everyday.MyFriends;

import static com.solrinor.school2015.AppHost.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.SchoolServer;

/** A tall screen, so that the lists lay out all their (tall) rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyFriendsTest {
	/** Logs in and taps My friends on the "me" tab. */
	static MyFriendsActivity openFriends(String user) {
		Activity main = AppHost.startAs(user, "123456");
		MainActivity.radioGroup.findViewById(R.id.button_wo).performClick();
		AppHost.follow(main, 0);
		main.findViewById(R.id.myfriend).performClick();
		MyFriendsActivity friends = (MyFriendsActivity) AppHost.follow(main, 0);
		AppHost.await(() -> friends.requestData);
		return friends;
	}

	/** The list row that shows the text, once the list has laid it out. */
	static View row(ListView list, String text) {
		AppHost.await(() -> find(list, text) != null);
		return find(list, text);
	}

	static View find(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (texts(child).contains(text)) {
				return child;
			}
		}
		return null;
	}

	/** The texts that a view shows, in view order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	/** Opens the screen of one source from the buttons on the first row of My friends. */
	static Activity openSource(MyFriendsActivity friends, int button) {
		row(friends.listView, "系统平台").findViewById(button).performClick();
		return AppHost.follow(friends, 0);
	}

	@Test
	public void myFriendsFromEverySource() {
		MyFriendsActivity friends = openFriends("teacher1");
		assertEquals(2, friends.noticeList.size());
		assertEquals("2", ((TextView) row(friends.listView, "Ming").findViewById(R.id.hysl)).getText().toString());
		assertTrue(texts(row(friends.listView, "Ming")).contains("来自：系统平台"));
		assertTrue(texts(row(friends.listView, "Ming's dad")).contains("来自：系统平台，手机通讯录"));
	}

	@Test
	public void someoneWithoutFriendsStillGetsTheSourceButtons() {
		MyFriendsActivity friends = openFriends("visitor1");
		assertEquals("0", ((TextView) row(friends.listView, "0").findViewById(R.id.hysl)).getText().toString());
		assertTrue(openSource(friends, R.id.btn_xtpt) instanceof Xtpt_FriendActivity);
	}

	@Test
	public void platformFriendsListSearchFollowAndUnfollow() {
		final Xtpt_FriendActivity platform = (Xtpt_FriendActivity) openSource(openFriends("teacher1"), R.id.btn_xtpt);
		AppHost.await(() -> platform.friendList.size() == 2);
		row(platform.listView, "Ming").findViewById(R.id.tv_qxhy).performClick();
		confirm();
		AppHost.await(() -> platform.friendList.size() == 1);
		assertEquals("Ming's dad", platform.friendList.get(0).getNickname());
		assertTrue(SchoolServer.list("myfriends").stream().noneMatch(f -> "F1".equals(f.optString("id"))));

		platform.searchButton.performClick();
		assertEquals("请输入要查询的信息", ShadowToast.getTextOfLatestToast());
		// "li" finds Li Ming (no longer followed), Li Hua (followed) and Liu Yang; following the first row
		// turns that row, not the last one, to "unfollow"
		((EditText) platform.findViewById(R.id.pthy_search_edit)).setText("li");
		platform.searchButton.performClick();
		AppHost.await(() -> platform.friendList.size() == 3 && "U2001".equals(platform.friendList.get(0).getHybh()));
		View student = row(platform.listView, "Ming");
		View parent = row(platform.listView, "Ming's dad");
		assertEquals(View.VISIBLE, student.findViewById(R.id.tv_gzhy).getVisibility());
		assertEquals(View.VISIBLE, parent.findViewById(R.id.tv_qxhy).getVisibility());
		student.findViewById(R.id.tv_gzhy).performClick();
		AppHost.await(() -> student.findViewById(R.id.tv_qxhy).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, student.findViewById(R.id.tv_gzhy).getVisibility());
		assertEquals(View.GONE, parent.findViewById(R.id.tv_gzhy).getVisibility());
		assertTrue(SchoolServer.list("myfriends").stream().anyMatch(f -> "U1001".equals(f.optString("yhbh")) && "U2001".equals(f.optString("hybh")) && "1".equals(f.optString("cc"))));
		// following the last row and unfollowing it at once takes that row, not another, off the list
		View last = row(platform.listView, "Mr Liu");
		last.findViewById(R.id.tv_gzhy).performClick();
		AppHost.await(() -> last.findViewById(R.id.tv_qxhy).getVisibility() == View.VISIBLE);
		last.findViewById(R.id.tv_qxhy).performClick();
		confirm();
		AppHost.await(() -> platform.friendList.size() == 2);
		assertEquals("U3001", platform.friendList.get(1).getHybh());
		assertTrue(SchoolServer.list("myfriends").stream().noneMatch(f -> "U1003".equals(f.optString("hybh"))));
	}

	@Test
	public void aPlatformSearchForAFullNameWithASpace() {
		final Xtpt_FriendActivity platform = (Xtpt_FriendActivity) openSource(openFriends("teacher1"), R.id.btn_xtpt);
		AppHost.await(() -> platform.friendList.size() == 2);
		((EditText) platform.findViewById(R.id.pthy_search_edit)).setText("Li Ming");
		platform.searchButton.performClick();
		AppHost.await(() -> platform.friendList.size() == 1);
		assertEquals("U2001", platform.friendList.get(0).getHybh());
	}

	@Test
	public void phoneContactsThatUseThePlatform() {
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.NUMBER));
		contacts.setResults(new Object[][] { { "138 0000 0003" }, { "13800000004" }, { "139-0000-9999" } });
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
		final Sjtxl_FriendActivity phone = (Sjtxl_FriendActivity) openSource(openFriends("teacher1"), R.id.btn_sjtxl);
		AppHost.await(() -> phone.friendList.size() == 2);
		View visitor = row(phone.listView, "Zhao");
		visitor.findViewById(R.id.tv_gzhy).performClick();
		AppHost.await(() -> "1".equals(phone.friendList.get(1).getIsFriend()));
		assertEquals(View.VISIBLE, visitor.findViewById(R.id.tv_qxhy).getVisibility());
		assertTrue(SchoolServer.list("myfriends").stream().anyMatch(f -> "U4001".equals(f.optString("hybh")) && "2".equals(f.optString("cc"))));

		View parent = row(phone.listView, "Ming's dad");
		parent.findViewById(R.id.tv_qxhy).performClick();
		confirm();
		AppHost.await(() -> "0".equals(phone.friendList.get(0).getIsFriend()));
		assertEquals(View.VISIBLE, parent.findViewById(R.id.tv_gzhy).getVisibility());
		assertTrue(SchoolServer.list("myfriends").stream().noneMatch(f -> "F3".equals(f.optString("id"))));
	}

	@Test
	public void qqAndWechatFriendsAreNotOpenYet() {
		MyFriendsActivity friends = openFriends("teacher1");
		for (int button : new int[] { R.id.btn_txqq, R.id.btn_wxhy }) {
			Activity screen = openSource(friends, button);
			assertTrue(AppHost.texts(screen).contains("该功能尚未对您开放"));
			screen.findViewById(R.id.back).performClick();
			assertTrue(screen.isFinishing());
		}
		assertFalse(friends.isFinishing());
	}
}
