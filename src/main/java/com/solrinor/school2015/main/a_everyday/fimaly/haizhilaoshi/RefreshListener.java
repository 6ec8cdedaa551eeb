/*
 * Hooks into the activity's list: pulling down repeats requestStudents, while load-more only
 * removes the footer, so no further pages are requested.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import com.solrinor.school2015.utils.CustomListView;

class RefreshListener implements CustomListView.OnRefreshListener {
	
	final HaizilaoshiActivity activity;
	
	RefreshListener(HaizilaoshiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.requestStudents();
	}

	@Override
	public void onLoadMore() {
		activity.listView.removeFooter();
	}
}
