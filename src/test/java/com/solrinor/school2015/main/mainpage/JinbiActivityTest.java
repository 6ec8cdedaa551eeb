package com.solrinor.school2015.main.mainpage;

import static org.junit.Assert.assertEquals;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JinbiActivityTest {
	/** Logs teacher1 in and taps the coins button on the "me" tab. */
	static JinbiActivity open() {
		MainActivity main = (MainActivity) AppHost.startAs("teacher1", "123456");
		main.myInfoFragment.getView().findViewById(R.id.jinbi_btn).performClick();
		final JinbiActivity coins = (JinbiActivity) AppHost.follow(main, 0);
		AppHost.await(() -> coins.items.size() == 10);
		return coins;
	}

	/** Scrolling to the end of the list: the list hands load-more to its listener. */
	static void scrollToEnd(CustomListView list) throws ReflectiveOperationException {
		Field listener = CustomListView.class.getDeclaredField("refreshListener");
		listener.setAccessible(true);
		((CustomListView.OnRefreshListener) listener.get(list)).onLoadMore();
	}

	@Test
	public void theCoinTotalAndTheFirstPageOfRecordsShow() {
		JinbiActivity coins = open();
		assertEquals("120", coins.totalCoinView.getText().toString());
		assertEquals("Daily sign-in", coins.items.get(0).getString("ly"));
		assertEquals(coins.items.size(), coins.adapter.getCount());
	}

	@Test
	public void pagingStopsAtTheEndWithReqCode0() throws ReflectiveOperationException {
		final JinbiActivity coins = open();
		scrollToEnd(coins.listView);
		AppHost.await(() -> coins.items.size() == 12);
		scrollToEnd(coins.listView);
		AppHost.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, coins.items.size());
		assertEquals(3, coins.page);
	}

	@Test
	public void withNoRecordsTheEmptyNoticeShowsOnce() {
		MainActivity main = (MainActivity) AppHost.startAs("parent1", "123456");
		main.myInfoFragment.getView().findViewById(R.id.jinbi_btn).performClick();
		final JinbiActivity coins = (JinbiActivity) AppHost.follow(main, 0);
		AppHost.await(() -> "10".equals(coins.totalCoinView.getText().toString()));
		// the pull-to-refresh header and the empty notice
		assertEquals(2, coins.listView.getHeaderViewsCount());
	}
}
