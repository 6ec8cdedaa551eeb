/*
 * Forwards the list view's pull-to-refresh and load-more events to the fragment, and ends
 * load-more at once when the fragment reports no further pages.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import com.solrinor.school2015.utils.CustomListView;

//监听实现类
class ListRefreshListener implements CustomListView.OnRefreshListener {

	final TutorRequestFragment fragment;

	ListRefreshListener(TutorRequestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshOrders();
	}

	@Override
	public void onLoadMore() {
		if (fragment.hasMore) {
			fragment.loadNextOrderPage();
		} else {
			// No request is started here, so the load-more state is finished directly.
			fragment.listView.finishLoadMore();
		}
	}
}
