/*
 * Forwards list refresh and load-more events to the activity: a refresh ends at once, and
 * load-more fetches the next page only while hasMore is set, otherwise it just stops the spinner.
 */
package com.solrinor.school2015.main.video.yizhi;

import com.solrinor.school2015.utils.CustomListView;

// 监听器进行刷新
class CankaoListener implements CustomListView.OnRefreshListener {
	private final RuanjianXiangqingActivity activity;

	CankaoListener(RuanjianXiangqingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		if (activity.hasMore) {
			activity.loadNextPage();
		} else {
			activity.listView.finishLoadMore();
		}
	}
}
