package com.solrinor.school2015.main.a_everyday.childs_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.mainpage.MainActivity;
import com.solrinor.school2015.main.mainpage.Share_Activity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ChildsTeacherTest {
	/** Logs in as the parent and opens the parents' corner from its home tile. */
	static ChildsTeacherActivity open(String user) {
		Activity main = AppHost.startAs(user, "123456");
		MainActivity.radioGroup.findViewById(R.id.button_evenyday).performClick();
		main.findViewById(R.id.jiazhangzq).performClick();
		final ChildsTeacherActivity home = (ChildsTeacherActivity) AppHost.follow(main, 0);
		AppHost.await(() -> home.firstLayout.getChildCount() > 0);
		return home;
	}

	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Types a reply on a topic or article screen, sends it, and waits for its row. */
	static void reply(Activity detail, ViewGroup replies, String text) {
		final int before = replies.getChildCount();
		((EditText) detail.findViewById(R.id.et_shuru)).setText(text);
		detail.findViewById(R.id.bt_huifu).performClick();
		AppHost.await(() -> replies.getChildCount() == before + 1);
	}

	static Intent share(Activity detail) {
		detail.findViewById(R.id.btn_share).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(Share_Activity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Adds 8 copies of a list's first record, so that 3 shown rows become 11: a page of 10 and one more. */
	static void addEightCopies(String list) throws Exception {
		for (int i = 0; i < 8; i++) {
			SchoolServer.list(list).add(new JSONObject(SchoolServer.list(list).get(0).toString()).put("id", "C" + i));
		}
	}

	@Test
	public void homeShowsTheRegionsTopicsTheTipsAndTheFollowedCategories() {
		ChildsTeacherActivity home = open("parent1");
		List<String> texts = AppHost.texts(home);
		assertTrue(texts.contains("How much screen time is too much?"));
		assertTrue(texts.contains("After-school clubs in Dongcheng"));
		assertFalse(texts.contains("School lunch menus in Pudong"));
		assertTrue(texts.contains("Pack the school bag the night before"));
		assertTrue(texts.contains("Health"));
		assertTrue(texts.contains("Colds and flu this winter"));
		assertTrue(texts.contains("Study habits"));
		assertFalse(texts.contains("Safety"));
		home.firstLayout.getChildAt(1).performClick();
		assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void aVisitorWithoutARegionSeesOnlyTopicsForEveryRegion() {
		ChildsTeacherActivity home = open("visitor1");
		assertEquals(2, home.firstLayout.getChildCount());
		assertFalse(AppHost.texts(home).contains("After-school clubs in Dongcheng"));
	}

	@Test
	public void todaysTopicsListOpenReplyAndShare() throws Exception {
		ChildsTeacherActivity home = open("parent1");
		home.findViewById(R.id.iv_layout1_xq).performClick();
		final Layout1ListActivity list = (Layout1ListActivity) AppHost.follow(home, 0);
		AppHost.await(() -> list.items.size() == 3);
		tap(list.listView, 0);
		final Layout1ListItemActivity topic = (Layout1ListItemActivity) AppHost.follow(list, 0);
		AppHost.await(() -> topic.contentLayout.getChildCount() == 2);
		assertEquals("How much screen time is too much?", topic.titleView.getText().toString());
		assertEquals("32", topic.readCountView.getText().toString());
		reply(topic, topic.contentLayout, "Two hours at weekends");
		JSONObject stored = SchoolServer.list("jrhthf").get(2);
		assertEquals("Two hours at weekends", stored.getString("nr"));
		assertEquals("1", stored.getString("pid"));
		assertTrue(AppHost.texts(topic).contains("Ming's dad"));
		Intent intent = share(topic);
		assertEquals("【今日话题】How much screen time is too much?", intent.getStringExtra("share_bt"));
		assertEquals("http://127.0.0.1:8089/hlxy/jrht/1.html", intent.getStringExtra("http"));
	}

	@Test
	public void aTopicsPageThatFailsOfflineIsAskedForAgainOnceOnline() throws Exception {
		ChildsTeacherActivity home = open("parent1");
		addEightCopies("jrht");
		home.findViewById(R.id.iv_layout1_xq).performClick();
		final Layout1ListActivity list = (Layout1ListActivity) AppHost.follow(home, 0);
		AppHost.await(() -> list.items.size() == 10);
		Family.loadMoreOfflineThenOnline(list, list::onLoadMore);
		AppHost.await(() -> list.items.size() == 11);
	}

	@Test
	public void aTipsPageThatFailsOfflineIsAskedForAgainOnceOnline() throws Exception {
		ChildsTeacherActivity home = open("parent1");
		addEightCopies("jrts");
		home.findViewById(R.id.iv_layout2_xq).performClick();
		final Layout2ListActivity list = (Layout2ListActivity) AppHost.follow(home, 0);
		AppHost.await(() -> list.items.size() == 10);
		Family.loadMoreOfflineThenOnline(list, list::onLoadMore);
		AppHost.await(() -> list.items.size() == 11);
	}

	@Test
	public void dailyTipsListReadAndShare() {
		ChildsTeacherActivity home = open("parent1");
		home.findViewById(R.id.iv_layout2_xq).performClick();
		final Layout2ListActivity list = (Layout2ListActivity) AppHost.follow(home, 0);
		AppHost.await(() -> list.items.size() == 3);
		assertTrue(AppHost.texts(list).contains("每日贴士"));
		tap(list.listView, 1);
		final Layout2ListItemActivity tip = (Layout2ListItemActivity) AppHost.follow(list, 0);
		AppHost.await(() -> shadowOf(tip.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(tip.webView).getLastLoadDataWithBaseURL().data.contains("Keep a full bottle of water"));
		Intent intent = share(tip);
		assertEquals("【每日贴士】Water before juice", intent.getStringExtra("share_bt"));
		assertEquals("Healthy drinks at home", intent.getStringExtra("share_fbt"));
	}

	@Test
	public void followACategoryAndTheHomeShowsIt() throws Exception {
		ChildsTeacherActivity home = open("parent1");
		home.findViewById(R.id.tv_layout3_xgg).performClick();
		ActivityController<Layout3ListActivity> controller = Robolectric.buildActivity(Layout3ListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		final Layout3ListActivity choose = controller.get();
		AppHost.await(() -> choose.items.size() == 3);
		View safety = choose.lv.getAdapter().getView(2, null, choose.lv);
		assertEquals("关注", ((TextView) safety.findViewById(R.id.tv_ifgz)).getText().toString());
		safety.findViewById(R.id.layout_ifgz).performClick();
		AppHost.await(() -> "1".equals(choose.items.get(2).getString("zt")));
		assertEquals(3, SchoolServer.list("gzfmyh").size());
		assertEquals("3", SchoolServer.list("gzfmyh").get(2).getString("fm"));
		controller.pause().stop().destroy();
		AppHost.await(() -> AppHost.texts(home).contains("Safety"));
		assertTrue(AppHost.texts(home).contains("Crossing the road on the way to school"));
	}

	@Test
	public void followedCategoryArticlesListOpenReplyAndShare() throws Exception {
		ChildsTeacherActivity home = open("parent1");
		home.thirdLayout.getChildAt(0).performClick();
		final Layout3ChildsListActivity list = (Layout3ChildsListActivity) AppHost.follow(home, 0);
		AppHost.await(() -> list.items.size() == 2);
		assertTrue(AppHost.texts(list).contains("Health"));
		tap(list.listView, 0);
		final Layout3ChildsListItemActivity article = (Layout3ChildsListItemActivity) AppHost.follow(list, 0);
		AppHost.await(() -> article.scrollview_layout.getChildCount() == 2);
		assertEquals("Colds and flu this winter", article.tv_bt.getText().toString());
		reply(article, article.scrollview_layout, "He is better now, thank you");
		assertEquals("He is better now, thank you", SchoolServer.list("gzhf").get(2).getString("nr"));
		Intent intent = share(article);
		assertEquals("【关注】Colds and flu this winter", intent.getStringExtra("share_bt"));
	}
}
