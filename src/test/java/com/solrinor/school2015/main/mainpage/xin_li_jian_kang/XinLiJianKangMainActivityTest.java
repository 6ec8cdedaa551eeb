package com.solrinor.school2015.main.mainpage.xin_li_jian_kang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.welcome.MainPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class XinLiJianKangMainActivityTest {
	/** Logs a parent in and taps the home tab's psychology tile. */
	static XinLiJianKangMainActivity open() {
		Activity main = AppHost.startAs("parent1", "123456");
		for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (page instanceof MainPageFragment) {
				page.getView().findViewById(R.id.jiaoshizq).performClick();
			}
		}
		final XinLiJianKangMainActivity articles = (XinLiJianKangMainActivity) AppHost.follow(main, 0);
		AppHost.await(() -> articles.items.size() == 10);
		return articles;
	}

	@Test
	public void anArticleOpensWithItsTextAndCountsTheRead() {
		XinLiJianKangMainActivity articles = open();
		assertEquals("Article 1", articles.items.get(0).getString("bt"));
		articles.listView.performItemClick(articles.listView, 0, 0);
		final XinLiJianKangItemActivity article = (XinLiJianKangItemActivity) AppHost.follow(articles, 0);
		AppHost.await(() -> shadowOf(article.webView).getLastLoadDataWithBaseURL() != null);
		String page = shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("Article 1") && page.contains("Paragraph one of article 1.<br/>Paragraph two.") && page.contains("阅读：11"));
		assertEquals(11, SchoolServer.list("xljkjy").get(0).optInt("yds"));
	}

	@Test
	public void pagingStopsAtTheEndWithReqCode0() {
		final XinLiJianKangMainActivity articles = open();
		articles.onLoadMore();
		AppHost.await(() -> articles.items.size() == 12);
		articles.onLoadMore();
		AppHost.await(() -> !articles.hasMore);
		articles.onLoadMore();
		assertEquals(12, articles.items.size());
		assertEquals(3, articles.page);
	}

	@Test
	public void aPageThatFailsOfflineIsAskedForAgainOnceOnline() {
		final XinLiJianKangMainActivity articles = open();
		Family.loadMoreOfflineThenOnline(articles, articles::onLoadMore);
		AppHost.await(() -> articles.items.size() == 12);
	}
}
