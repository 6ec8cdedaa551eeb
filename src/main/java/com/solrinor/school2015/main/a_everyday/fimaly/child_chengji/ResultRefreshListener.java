package com.solrinor.school2015.main.a_everyday.fimaly.child_chengji;

import com.solrinor.school2015.utils.CustomListView;

class ResultRefreshListener implements CustomListView.OnRefreshListener {
	final ChildResultMainActivity activity;

	ResultRefreshListener(ChildResultMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.listview.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		// The tab's page counter is incremented before the request and lowered again when it fails,
		// so page1 = 3 means pages 1 to 3 have been asked for without failing. Paging stops once
		// that tab's isGetAll is set.
		if (activity.students.size() == 1) {
			if (activity.isGetAll1)
				activity.listview.finishLoadMore();
			else {
				activity.pageNo = ++activity.page1;
				activity.requestResults();
			}
		} else if (activity.students.size() == 2) {
			if (activity.flag_radio == 1) {
				if (activity.isGetAll1)
					activity.listview.finishLoadMore();
				else {
					activity.pageNo = ++activity.page1;
					activity.zzbh = activity.students.get(0).getString("zzbh");
					activity.hmcbh = activity.students.get(0).getString("hmcbh");
					activity.requestResults();
				}
			} else {
				if (activity.isGetAll2)
					activity.listview.finishLoadMore();
				else {
					activity.pageNo = ++activity.page2;
					activity.zzbh = activity.students.get(1).getString("zzbh");
					activity.hmcbh = activity.students.get(1).getString("hmcbh");
					activity.requestResults();
				}
			}
		} else {
			activity.listview.finishLoadMore();
		}
	}

}
