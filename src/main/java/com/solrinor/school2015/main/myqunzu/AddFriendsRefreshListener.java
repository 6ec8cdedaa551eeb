/*
 * Answers pull-to-refresh and load-more on the friends list by only ending each indicator, so no
 * data is loaded.
 */
package com.solrinor.school2015.main.myqunzu;

import com.solrinor.school2015.utils.CustomListView;

class AddFriendsRefreshListener implements CustomListView.OnRefreshListener{
	final AddFriendsToQzActivity activity;
	AddFriendsRefreshListener(AddFriendsToQzActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.friendsList.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		activity.friendsList.finishLoadMore();
	}
}
