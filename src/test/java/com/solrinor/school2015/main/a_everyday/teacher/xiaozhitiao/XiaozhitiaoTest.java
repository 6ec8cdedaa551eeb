package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class XiaozhitiaoTest {
	/** The class tree of the notes tab, once its two classes are listed. */
	static ExpandableListView classTree(XiaozhitiaoMainActivity screen) {
		screen.findViewById(R.id.xiaozhitiaochuandi).performClick();
		final ExpandableListView tree = (ExpandableListView) Family.fragment(screen, ZidanxiangFragment.class).getView().findViewById(R.id.expendlist);
		AppHost.await(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() == 2);
		return tree;
	}

	/** Nothing in the app opens the notes screen: it is opened as an activity of its own. */
	@Test
	public void aTeacherPicksAParentInTheClassTreeWritesANoteAndFindsTheConversationInTheRecords() {
		AppHost.startAs("teacher1", "123456");
		XiaozhitiaoMainActivity screen = Robolectric.buildActivity(XiaozhitiaoMainActivity.class).setup().get();
		final ExpandableListView tree = classTree(screen);
		android.view.View group = tree.getExpandableListAdapter().getGroupView(0, false, null, tree);
		assertEquals("Grade 7 Class 1", text(group, R.id.txt));
		assertEquals("1", text(group, R.id.txtjiazhangrenshu));
		tree.performItemClick(group, 0, 0);
		AppHost.await(() -> tree.getExpandableListAdapter().getChildrenCount(0) > 0);
		android.view.View child = tree.getExpandableListAdapter().getChildView(0, 0, true, null, tree);
		assertEquals("Li Hua", text(child, R.id.txtjiazhang));
		assertEquals("Li Ming", text(child, R.id.txtxuesheng));
		tree.performItemClick(child, 1, 0);

		final XiaozhitiaoActivity chat = (XiaozhitiaoActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> text(chat.getWindow().getDecorView(), R.id.kfts).equals("5"));
		chat.chuandi.performClick();
		Family.awaitToast(chat.getString(R.string.xiaozhitiao));
		((EditText) chat.findViewById(R.id.xiaozhitiaoneirong)).setText("Li Ming did well in maths today");
		chat.chuandi.performClick();
		assertEquals("4", text(chat.getWindow().getDecorView(), R.id.kfts));
		AppHost.await(() -> SchoolServer.list("xzt").stream().anyMatch(n -> "T001".equals(n.optString("fromhmcbh")) && "P001".equals(n.optString("tohmcbh"))
				&& "Li Ming did well in maths today".equals(n.optString("xztnr"))));

		JiluFragment records = Family.fragment(screen, JiluFragment.class);
		final ListView list = records.listView;
		new RefreshListener(records).onRefresh();
		AppHost.await(() -> Family.rows(list) == 1);
		assertEquals("Li Hua", Family.rowText(list, 0, R.id.xm));
		Family.tapRow(list, 0);
		final XiaozhitiaoActivity again = (XiaozhitiaoActivity) AppHost.follow(screen, 0);
		AppHost.await(() -> again.mAdapter.getCount() == 1);
		assertEquals("Li Ming did well in maths today", text(again.mAdapter.getView(0, null, again.listView), R.id.MySay));
	}

	@Test
	public void aClassTappedTwiceBeforeItsParentsArriveListsEachStudentOnce() {
		AppHost.startAs("teacher1", "123456");
		XiaozhitiaoMainActivity screen = Robolectric.buildActivity(XiaozhitiaoMainActivity.class).setup().get();
		final ExpandableListView tree = classTree(screen);
		android.view.View group = tree.getExpandableListAdapter().getGroupView(0, false, null, tree);
		int students = Integer.parseInt(text(group, R.id.txtxueshengrenshu));
		tree.performItemClick(group, 0, 0);
		tree.performItemClick(group, 0, 0);
		AppHost.await(() -> tree.getExpandableListAdapter().getChildrenCount(0) > 0);
		final long settled = System.currentTimeMillis() + 1500;
		AppHost.await(() -> System.currentTimeMillis() > settled);
		assertEquals(students, tree.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void theRecordsListShowsAContactsPhotoOnceItIsDownloaded() throws Exception {
		AppHost.startAs("teacher1", "123456");
		SchoolServer.list("xzt").add(new JSONObject().put("fromhmcbh", "T001").put("fromyhlx", "1").put("tohmcbh", "P001").put("toyhlx", "3").put("xztnr", "Hello").put("rq", "2015-10-13 08:00"));
		File remote = AppHost.avatarOnFtpOnly("1", "U3001.png");
		XiaozhitiaoMainActivity screen = Robolectric.buildActivity(XiaozhitiaoMainActivity.class).setup().get();
		final JiluFragment records = Family.fragment(screen, JiluFragment.class);
		AppHost.await(() -> records.imagePaths.containsKey("U3001.png"));
		assertEquals("/sdcard/hlxy/tx/U3001.png", records.imagePaths.get("U3001.png"));
		new File("/sdcard/hlxy/tx/U3001.png").delete();
		remote.delete();
	}
}
