/*
 * Handles the list's pull gestures for QunzuFragment: a pull-down refresh collects the group ids
 * already shown and asks for the incremental list, while load-more is closed at once without
 * loading anything.
 */
package com.solrinor.school2015.main.myqunzu;

import com.solrinor.school2015.utils.CustomListView;

class QunzuRefreshListener implements CustomListView.OnRefreshListener {
	final QunzuFragment fragment;

	QunzuRefreshListener(QunzuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		StringBuffer buffers = new StringBuffer();
		for (int i = 0; i < fragment.qunzuList.size(); i++) {
			buffers.append(fragment.qunzuList.get(i).getGroupId());
			buffers.append(",");
		}
		if (fragment.qunzuList.size() != 0) {
			// Drops the trailing comma, so ids a and b give "a,b," and then "a,b".
			fragment.selectedIds = buffers.substring(0, buffers.lastIndexOf(","))
					.toString();
		} else {
			fragment.selectedIds = "";
		}
		fragment.requestXlQunzuList();
	}

	@Override
	public void onLoadMore() {
		fragment.listView.finishLoadMore();
	}

};
