/*
 * Forwards the custom list's pull-to-refresh to the activity's refreshList, and its load-more to
 * loadNextPage while hasMore holds; otherwise it only ends the load-more indicator.
 */
package com.solrinor.school2015.main.a_everyday.teacher.xitongtongzhi;

import com.solrinor.school2015.utils.CustomListView;

/** 刷新列表 **/
class RefreshListener implements CustomListView.OnRefreshListener {
	final XiTongtongzhiActivity activity;

	RefreshListener(XiTongtongzhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// 刷新内容的自拟
		activity.refreshList();
	}

	@Override
	public void onLoadMore() {
		// 加载更多内容的自拟
		if (activity.hasMore) {
			activity.loadNextPage();
		} else {
			// 没有更多内容
			activity.listView.finishLoadMore();
		}
	}
}
