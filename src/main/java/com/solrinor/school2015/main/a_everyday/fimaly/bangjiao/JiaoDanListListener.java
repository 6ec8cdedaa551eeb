/*
 * Ends the list's refresh and load-more states at once, without fetching, because all teachers
 * arrive in the single detail reply.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import com.solrinor.school2015.utils.CustomListView;

class JiaoDanListListener implements CustomListView.OnRefreshListener {

	final JiaoDanXQActivity activity;

	JiaoDanListListener(JiaoDanXQActivity activity) {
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
