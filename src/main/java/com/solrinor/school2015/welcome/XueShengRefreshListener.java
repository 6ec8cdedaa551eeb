package com.solrinor.school2015.welcome;

import com.solrinor.school2015.utils.CustomListView;

class XueShengRefreshListener implements CustomListView.OnRefreshListener {
	final XueSheng_ZhuanqvActivity activity;

	XueShengRefreshListener(XueSheng_ZhuanqvActivity activity) {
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
