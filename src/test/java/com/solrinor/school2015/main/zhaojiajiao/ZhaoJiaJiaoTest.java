package com.solrinor.school2015.main.zhaojiajiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.mainpage.MainActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ZhaoJiaJiaoTest {
	/** Spinners report a selection after layout, with the row view, as on a device. */
	@BeforeClass
	public static void realSpinners() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void defaultSpinners() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Logs in, taps the tutor tile of the home tab and waits for the location fix (the setting's, in Beijing). */
	static ZhaoJiaJiaoMainActivity openLocated(String user) {
		Activity main = AppHost.startAs(user, "123456");
		MainActivity.radioGroup.findViewById(R.id.button_evenyday).performClick();
		main.findViewById(R.id.ll_zhaojiajiao).performClick();
		final ZhaoJiaJiaoMainActivity tutors = (ZhaoJiaJiaoMainActivity) AppHost.follow(main, 0);
		tutors.findViewById(R.id.tv_search).performClick();
		assertEquals("正在定位当前城市", ShadowToast.getTextOfLatestToast());
		AppHost.await(() -> tutors.jianLiType != -2);
		return tutors;
	}

	/** Picks a city in the picker that the screen opened (groups above collapsed): a tap on the group loads its cities. */
	static void pickCity(Activity from, int group, int child) {
		CitySelectionActivity picker = (CitySelectionActivity) AppHost.follow(from, 0);
		ExpandableListView cities = (ExpandableListView) picker.findViewById(R.id.expandableListView);
		cities.performItemClick(null, group, group);
		AppHost.await(() -> picker.adapter.getChildrenCount(group) > 0);
		cities.performItemClick(null, group + 1 + child, child);
		AppHost.await(() -> picker.isFinishing());
		ShadowLooper.idleMainLooper();
	}

	static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.lv_zhaojiao);
	}

	@Test
	public void aParentBrowsesTheLocatedCityPageByPageAndRefreshes() throws Exception {
		ZhaoJiaJiaoMainActivity tutors = openLocated("parent1");
		assertEquals("北京市", ((TextView) tutors.findViewById(R.id.tv_location)).getText().toString());
		// 11 published résumés in Beijing, newest first, 10 a page
		assertEquals(10, list(tutors).getAdapter().getCount());
		assertEquals("Beijing Foreign Studies University", tutors.items.get(0).getString("school"));
		tutors.onLoadMore();
		AppHost.await(() -> tutors.items.size() == 11);
		tutors.onLoadMore();
		AppHost.await(() -> !tutors.hasMore);
		// a résumé published meanwhile comes on top with a pull
		SchoolServer.list("tutor_resumes").add(new JSONObject(SchoolServer.list("tutor_resumes").get(0).toString())
				.put("jlid", "J20").put("xx", "Beijing Jiaotong University").put("rq", "2015-10-01 08:00"));
		tutors.onRefresh();
		AppHost.await(() -> tutors.items.size() == 12);
		assertEquals("Beijing Jiaotong University", tutors.items.get(0).getString("school"));
	}

	@Test
	public void aPageThatFailsOfflineIsAskedForAgainOnceOnline() {
		ZhaoJiaJiaoMainActivity tutors = openLocated("parent1");
		Family.loadMoreOfflineThenOnline(tutors, tutors::onLoadMore);
		AppHost.await(() -> tutors.items.size() == 11);
	}

	@Test
	public void searchByCityStageCourseAndPrice() {
		ZhaoJiaJiaoMainActivity tutors = openLocated("parent1");
		tutors.findViewById(R.id.tv_search).performClick();
		SearchConditionActivity form = (SearchConditionActivity) AppHost.follow(tutors, 0);
		assertEquals("北京", form.cityText.getText().toString());
		form.cityText.performClick();
		pickCity(form, 0, 0);
		assertEquals("北京市", form.cityText.getText().toString());
		((CheckBox) form.findViewById(R.id.cb_gaozhong)).setChecked(true);
		form.courseText.performClick();
		Dialog courses = ShadowDialog.getLatestDialog();
		ListView courseList = (ListView) courses.findViewById(R.id.listViewKecheng);
		shadowOf(courseList).populateItems();
		courseList.performItemClick(courseList.getChildAt(3), 3, 0);
		courses.findViewById(R.id.ButtonQueDing).performClick();
		AppHost.await(() -> "Physics".equals(form.courseText.getText().toString()));
		((Spinner) form.findViewById(R.id.Spinner_rixin)).setSelection(2);
		AppHost.await(() -> "200-300".equals(form.money));
		form.findViewById(R.id.bt_search).performClick();
		SearchListActivity found = (SearchListActivity) AppHost.follow(form, 0);
		AppHost.await(() -> found.items.size() > 0);
		assertEquals(2, found.items.size());
		assertEquals("Peking University", found.items.get(0).getString("school"));
		assertEquals("Tsinghua University", found.items.get(1).getString("school"));
	}

	@Test
	public void twoGroupsTappedBeforeTheFirstLoadsEachGetTheirOwnCities() {
		ZhaoJiaJiaoMainActivity tutors = openLocated("parent1");
		tutors.findViewById(R.id.tv_search).performClick();
		SearchConditionActivity form = (SearchConditionActivity) AppHost.follow(tutors, 0);
		form.cityText.performClick();
		CitySelectionActivity picker = (CitySelectionActivity) AppHost.follow(form, 0);
		ExpandableListView groups = (ExpandableListView) picker.findViewById(R.id.expandableListView);
		groups.performItemClick(null, 0, 0);
		groups.performItemClick(null, 1, 1);
		AppHost.await(() -> picker.adapter.getChildrenCount(0) > 0 && picker.adapter.getChildrenCount(1) > 0);
		assertEquals("北京市", picker.cities.get(0).get(0));
		assertEquals("上海市", picker.cities.get(1).get(0));
	}

	@Test
	public void viewAResumeAndCollectIt() {
		ZhaoJiaJiaoMainActivity tutors = openLocated("parent1");
		list(tutors).performItemClick(null, 0, 0);
		ZhaoJiaoItemXiangQingActivity resume = (ZhaoJiaoItemXiangQingActivity) AppHost.follow(tutors, 0);
		AppHost.await(() -> resume.detail != null);
		assertEquals("He Mei", resume.nameView.getText().toString());
		assertEquals("小学, 初中", resume.stageView.getText().toString());
		assertEquals("English, Geography", resume.courseView.getText().toString());
		assertEquals("收藏", resume.collectButton.getText().toString());
		resume.collectButton.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		AppHost.await(() -> "已收藏".equals(resume.collectButton.getText().toString()));
		assertTrue(SchoolServer.list("tutor_favourites").stream().anyMatch(f -> "U3001".equals(f.optString("yhbh")) && "J11".equals(f.optString("jlid"))));
	}

	@Test
	public void myFavouritesListTheCollectedResumes() {
		ZhaoJiaJiaoMainActivity tutors = openLocated("parent1");
		tutors.findViewById(R.id.ImageView_add).performClick();
		tutors.popupWindow.getContentView().findViewById(R.id.ll_shoucang).performClick();
		SearchListActivity favourites = (SearchListActivity) AppHost.follow(tutors, 0);
		assertEquals("我的收藏", favourites.titleView.getText().toString());
		AppHost.await(() -> favourites.items.size() == 2);
		assertEquals("J05", favourites.items.get(0).getString("id"));
		assertEquals("J02", favourites.items.get(1).getString("id"));
		favourites.onLoadMore();
		AppHost.await(() -> !favourites.hasMore);
		assertEquals(2, favourites.items.size());
	}

	/** Opens My résumé from the "+" popup. */
	static MyFaBuActivity openMine(ZhaoJiaJiaoMainActivity tutors) {
		tutors.findViewById(R.id.ImageView_add).performClick();
		tutors.popupWindow.getContentView().findViewById(R.id.ll_jianli).performClick();
		return (MyFaBuActivity) AppHost.follow(tutors, 0);
	}

	@Test
	public void writeMyResumeAsADraftThenPublishAndUpdateIt() {
		ZhaoJiaJiaoMainActivity tutors = openLocated("teacher1");
		assertEquals(-1, tutors.jianLiType);
		MyFaBuActivity mine = openMine(tutors);
		mine.findViewById(R.id.TextView_location).performClick();
		pickCity(mine, 0, 0);
		((EditText) mine.findViewById(R.id.EditText_name)).setText("Wang Li");
		((EditText) mine.findViewById(R.id.EditTextZhuangYe)).setText("Mathematics");
		((EditText) mine.findViewById(R.id.EditText_phone)).setText("13800000001");
		mine.findViewById(R.id.bt_caogao).performClick();
		AppHost.await(() -> "请选择家教阶段".equals(ShadowToast.getTextOfLatestToast()));
		((CheckBox) mine.findViewById(R.id.cb_zhongxue)).setChecked(true);
		mine.findViewById(R.id.bt_caogao).performClick();
		AppHost.await(() -> mine.isFinishing() && tutors.jianLiType == 0);
		JSONObject stored = SchoolServer.list("tutor_resumes").get(SchoolServer.list("tutor_resumes").size() - 1);
		assertEquals("U1001", stored.optString("yhbh"));
		assertEquals("0", stored.optString("zt"));
		assertEquals("北京市", stored.optString("szcs"));

		// the draft comes back in the form; publishing it updates the same résumé
		MyFaBuActivity draft = openMine(tutors);
		AppHost.await(() -> draft.data != null);
		// the form drops spaces from the name
		assertEquals("WangLi", ((EditText) draft.findViewById(R.id.EditText_name)).getText().toString());
		assertTrue(((CheckBox) draft.findViewById(R.id.cb_zhongxue)).isChecked());
		draft.findViewById(R.id.bt_tijiao).performClick();
		AppHost.await(() -> draft.isFinishing() && tutors.jianLiType == 1);
		assertEquals("1", stored.optString("zt"));

		// a published résumé shows read-only until Update
		MyFaBuActivity published = openMine(tutors);
		AppHost.await(() -> published.data != null);
		assertEquals("初中", ((TextView) published.findViewById(R.id.tv_JieDuan)).getText().toString());
		published.updateButton.performClick();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		((EditText) published.findViewById(R.id.EditText_phone)).setText("13800000009");
		published.findViewById(R.id.bt_tijiao).performClick();
		AppHost.await(() -> published.isFinishing());
		assertEquals("13800000009", stored.optString("sjhm"));
		assertEquals("1", stored.optString("zt"));
	}
}
