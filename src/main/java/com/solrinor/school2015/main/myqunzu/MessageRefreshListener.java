/*
 * Links list gestures to GroupMessageFragment: refresh asks for messages by date, and load-more
 * asks for the next page until hasMore is false.
 */
package com.solrinor.school2015.main.myqunzu;

import com.solrinor.school2015.utils.CustomListView;

class MessageRefreshListener implements CustomListView.OnRefreshListener{
	final GroupMessageFragment fragment;

	MessageRefreshListener(GroupMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadMessageDetails();
	}

	@Override
	public void onLoadMore() {
		if (fragment.hasMore) {
			fragment.loadMessageList();
		} else {
			//没有更多数据
			fragment.listView.finishLoadMore();
		}
	}
}
