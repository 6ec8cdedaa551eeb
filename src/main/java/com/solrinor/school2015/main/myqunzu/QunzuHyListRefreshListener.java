/*
 * Connects QunzuHyList's list gestures: refresh calls loadMembersByDate; load-more calls
 * loadMembers while hasMore holds and otherwise only ends the indicator.
 */
package com.solrinor.school2015.main.myqunzu;

import com.solrinor.school2015.utils.CustomListView;

class QunzuHyListRefreshListener implements CustomListView.OnRefreshListener{
	final QunzuHyList activity;
	QunzuHyListRefreshListener(QunzuHyList activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.loadMembersByDate();
	}

	@Override
	public void onLoadMore() {
		if (activity.hasMore){
			activity.loadMembers();
		} else {
			//没有更多数据
			activity.listView.finishLoadMore();
		}			
	}
}
