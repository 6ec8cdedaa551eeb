package com.solrinor.school2015.main.myqunzu;

import com.solrinor.school2015.utils.CustomListView;

/**
 * Answers JoinQzActivity's list gestures by only ending the refresh or load-more indicator.
 */
class JoinQzRefreshListener implements CustomListView.OnRefreshListener{
	final JoinQzActivity activity;
	JoinQzRefreshListener(JoinQzActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		activity.listView.finishLoadMore();
	}
}
