package com.solrinor.school2015.main.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.a_everyday.Shuzijiyi.ShuZijiyiActivity;
import com.solrinor.school2015.main.mainpage.MainActivity;
import com.solrinor.school2015.main.video.ting_ji_shu_zi.TingJiShuZiMainActivity;
import com.solrinor.school2015.main.video.yizhi.RuanjianXiangqingActivity;
import com.solrinor.school2015.main.video.yizhi.YiZhiMainActivity;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.NoticeItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
	/** Logs in, opens the video tab, taps its button of the given id and returns the page it shows. */
	public static <T extends Fragment> T videoTab(String user, int button, Class<T> page) {
		Activity main = AppHost.startAs(user, "123456");
		MainActivity.radioGroup.findViewById(R.id.button_groupe).performClick();
		for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (fragment instanceof VideoTabFragment) {
				((VideoTabFragment) fragment).rootView.findViewById(button).performClick();
			}
		}
		return Family.fragment((FragmentActivity) main, page);
	}

	/** Logs in, opens the games list of the video tab and taps the game in the given row: returns its screen. */
	public static Activity openGame(String user, int row) {
		YiZhiFragment games = videoTab(user, R.id.rb3, YiZhiFragment.class);
		AppHost.await(() -> games.items.size() == 4);
		games.listView.performItemClick(null, row, 0);
		return AppHost.follow(games.getActivity(), 0);
	}

	/** The shown dialog that holds a view of the given id, or null. */
	public static Dialog dialogWith(int id) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(id) != null) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void aTeacherOpensAVideoLikesItOnceAndComments() throws Exception {
		VideoListFragment list = videoTab("teacher1", R.id.rb1, VideoListFragment.class);
		AppHost.await(() -> list.gridView.getCount() == 3);
		list.gridView.performItemClick(null, 0, 0);
		VideoItemActivity video = (VideoItemActivity) AppHost.follow(list.getActivity(), 0);
		AppHost.await(() -> video.commentList.getChildCount() == 2);
		assertTrue(AppHost.texts(video).contains("讲得很清楚"));
		assertEquals("128", video.countView.getText().toString());

		video.findViewById(R.id.imageview).performClick();
		Intent play = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://127.0.0.1:8089/hlxy/upload/video/1.mp4", play.getDataString());
		assertEquals("video/mp4", play.getType());

		video.likeButton.performClick();
		AppHost.await(() -> video.likeButton.getText().toString().equals("6"));
		video.likeButton.setText("");
		video.likeButton.performClick();
		AppHost.await(() -> video.likeButton.getText().length() > 0);
		assertEquals("6", video.likeButton.getText().toString());

		((EditText) video.findViewById(R.id.et_huifu)).setText("好视频 & 讲得细");
		video.findViewById(R.id.bt_huifu).performClick();
		AppHost.await(() -> video.commentList.getChildCount() == 3);
		TextView added = (TextView) video.commentList.getChildAt(2).findViewById(R.id.tv_yhnc);
		assertEquals("Mr Wang", added.getText().toString());
		JSONObject stored = SchoolServer.list("video_comments").get(2);
		assertEquals("好视频 & 讲得细", stored.getString("nr"));
		assertEquals("U1001", stored.getString("yhbh"));
	}

	@Test
	public void softwareTutorialsPageThroughImagesOrOpenTheirWebPage() {
		SoftwareFragment list = videoTab("teacher1", R.id.rb2, SoftwareFragment.class);
		AppHost.await(() -> list.items.size() == 3);
		// row 0 of the list is its pull-to-refresh header
		list.listView.performItemClick(null, 1, 0);
		Activity tutorial = AppHost.follow(list.getActivity(), 0);
		assertTrue(tutorial instanceof RuanjianXiangqingActivity);
		assertEquals("Word 排版入门", ((TextView) tutorial.findViewById(R.id.shangmiankan)).getText().toString());
		CustomListView pages = (CustomListView) tutorial.findViewById(R.id.xitonglist);
		// besides the pages the list holds its pull-to-refresh header and load-more footer
		AppHost.await(() -> pages.getCount() == 10 + 2);
		pages.setSelection(pages.getCount() - 1);
		AppHost.await(() -> pages.getLastVisiblePosition() == pages.getCount() - 1);
		pages.onScrollStateChanged(pages, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.await(() -> pages.getCount() == 12 + 2);
		assertEquals("http://127.0.0.1:8089/hlxy/upload/rj/1-12.png", ((NoticeItem) pages.getItemAtPosition(12)).getImageUrl());

		list.listView.performItemClick(null, 2, 0);
		Activity web = AppHost.follow(list.getActivity(), 0);
		assertEquals("Excel 成绩统计", ((TextView) web.findViewById(R.id.shangmiankan)).getText().toString());
		assertEquals("http://127.0.0.1:8089/hlxy/upload/rj/excel.html", shadowOf((WebView) web.findViewById(R.id.wv_ruanjian)).getLastLoadedUrl());
	}

	@Test
	public void eachGameOfTheListOpensItsOwnScreen() {
		YiZhiFragment list = videoTab("student1", R.id.rb3, YiZhiFragment.class);
		AppHost.await(() -> list.items.size() == 4);
		assertEquals("有 45 人正在玩", ((TextView) list.listView.getAdapter().getView(3, null, list.listView).findViewById(R.id.tv_count)).getText().toString());
		Class<?>[] games = { YiZhiMainActivity.class, ShuZijiyiActivity.class, TingJiShuZiMainActivity.class, ChengyulistActivity.class };
		for (int i = 0; i < 4; i++) {
			list.listView.performItemClick(null, i, 0);
			Intent started = shadowOf(list.getActivity()).getNextStartedActivity();
			assertEquals(games[i].getName(), started.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), started.getStringExtra("id"));
		}
	}
}
