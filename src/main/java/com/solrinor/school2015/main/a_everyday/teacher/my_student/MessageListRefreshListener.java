/*
 * Forwards the list's pull-down gesture to the fragment's loadMessages reload, while a pull-up
 * only ends the list's load-more state at once and fetches nothing.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import com.solrinor.school2015.utils.CustomListView;

class MessageListRefreshListener implements CustomListView.OnRefreshListener {
	final TeacherMessageBoardFragment my;

	MessageListRefreshListener(TeacherMessageBoardFragment my) {
		this.my =my;
	}

	/**
	 * 当listview被下拉时，调用loadMessages()重新加载留言
	 */
	@Override
	public void onRefresh() {
		my.loadMessages();
	}

	/**
	 * 当listview被上拉时，停止刷新
	 */
	@Override
	public void onLoadMore() {
		my.listView.finishLoadMore();
	}
}
