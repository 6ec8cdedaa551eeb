/*
 * Maps the list's pull-to-refresh and load-more gestures onto the two comment queries of
 * TuijianCommentFragment. Which query runs depends on whether any comments are loaded yet.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import com.solrinor.school2015.utils.CustomListView;

/**
 * <p>根据滚动事件,自动执行刷新列表时触发的监听器类,它实现了onRefresh方法</p>
 * @see CustomListView.OnRefreshListener
 */
class CustomRefreshListener implements CustomListView.OnRefreshListener { 
	
	final TuijianCommentFragment fragment;
	
	CustomRefreshListener(TuijianCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
		public void onRefresh() {
		// loadCommentPage needs lastDate, and lastDate is set only once comments is non-empty, so
		// an empty list falls back to the page-number query.
		if (fragment.comments.size() > 0)
		{
			fragment.loadCommentPage();
		}
		else
		{
			fragment.loadNewerComments();
		}
	}
	
	@Override
	public void onLoadMore() {
		fragment.loadNewerComments();
	}
}
