/*
 * Links the main list's gestures to the activity. Pull-to-refresh only ends the refresh state.
 * Load-more fetches the next page while hasMore is true; otherwise it stops the footer spinner.
 */
package com.solrinor.school2015.main.a_everyday.teacher.dailishang;

import com.solrinor.school2015.utils.CustomListView;

class DailishangRefreshListener implements CustomListView.OnRefreshListener{
	final DailishangMainActivity activity;
	DailishangRefreshListener(DailishangMainActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onRefresh() {
		activity.listView.onRefreshComplete();
	}
	@Override
	public void onLoadMore() {
		if (activity.hasMore) {
			activity.loadNextPage();
		}else {
			activity.listView.finishLoadMore();
		}
	}
}
