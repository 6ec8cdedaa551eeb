/*
 * Routes the comment list's pull gestures into ItemDetailActivity. Pull-down fetches newer
 * comments. Load-more fetches older ones only when some comments are already shown, and otherwise
 * ends the load-more state at once.
 */
package com.solrinor.school2015.main.a_everyday.students.my_teachers;

import com.solrinor.school2015.utils.CustomListView;

class ItemDetailRefreshListener implements CustomListView.OnRefreshListener {
	final ItemDetailActivity itemDetailActivity;

	ItemDetailRefreshListener(ItemDetailActivity itemDetailActivity) {
		this.itemDetailActivity = itemDetailActivity;
	}

	@Override
	public void onRefresh() {
		this.itemDetailActivity.loadNewComments();
	}

	@Override
	public void onLoadMore() {
		if (this.itemDetailActivity.comments.size() > 0)
			this.itemDetailActivity.loadComments();
		else
			this.itemDetailActivity.listView.finishLoadMore();
	}
}
