/*
 * Connects the list's pull-to-refresh and load-more gestures to the fragment's paging state and
 * requests.
 */
package com.solrinor.school2015.main.video;

import com.solrinor.school2015.utils.CustomListView;

class SoftwareRefreshListener implements CustomListView.OnRefreshListener {
	
	final SoftwareFragment fragment;
	
	SoftwareRefreshListener(SoftwareFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		// Resets paging so the page 1 reply clears items before appending.
		fragment.refreshing = true;
		fragment.page = 1;
		fragment.hasMore = true;
		VideoRequests.loadSoftwareList(SoftwareFragment.getHandler(), fragment.context, fragment.page);
	}

	@Override
	public void onLoadMore() {
		if (fragment.hasMore) {
			VideoApi.requestJxrjList(SoftwareFragment.getHandler(), fragment.context, fragment.page);
		} else {
			// With no more pages, only the footer is stopped and no request goes out.
			fragment.listView.finishLoadMore();
		}
	}
}
