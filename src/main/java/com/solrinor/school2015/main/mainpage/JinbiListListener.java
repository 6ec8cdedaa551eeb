/*
 * Refresh listener for JinbiActivity's list: pull-to-refresh completes at once without reloading,
 * and load-more requests more only while hasMore is true.
 */
package com.solrinor.school2015.main.mainpage;

import com.solrinor.school2015.utils.CustomListView;

// 金币
class JinbiListListener implements CustomListView.OnRefreshListener {
	final JinbiActivity jinbiActivity;
	
	JinbiListListener(JinbiActivity parent) {
		jinbiActivity = parent;
	}
	
	@Override
	public void onRefresh() {
		jinbiActivity.listView.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		if (jinbiActivity.hasMore) {
			jinbiActivity.requestList();
		} else {
			jinbiActivity.listView.finishLoadMore();
		}
	}
}
