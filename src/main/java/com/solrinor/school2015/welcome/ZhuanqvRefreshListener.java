/*
 * Ends the pull-to-refresh and load-more states at once on the Family_ZhuanqvActivity's listView,
 * without loading anything.
 */
package com.solrinor.school2015.welcome;

import com.solrinor.school2015.utils.CustomListView;

class ZhuanqvRefreshListener implements CustomListView.OnRefreshListener {
	final Family_ZhuanqvActivity activity;

	ZhuanqvRefreshListener(Family_ZhuanqvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {

		activity.listView.finishRefresh();
	}

	@Override
	public void onLoadMore() {

		activity.listView.finishLoadMore();
	}
}
