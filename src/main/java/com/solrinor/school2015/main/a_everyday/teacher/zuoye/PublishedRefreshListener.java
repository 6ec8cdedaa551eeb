/*
 * Pull-to-refresh callback that reloads the published list through
 * TeacherPublishedFragment.loadPublished; the fragment's handler ends the refresh when the reply
 * arrives.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import com.solrinor.school2015.utils.RefreshableView;

/**
 * 下拉刷新监听器
 */
class PublishedRefreshListener implements RefreshableView.OnRefreshListener {
	
	final TeacherPublishedFragment fragment;
	
	PublishedRefreshListener(TeacherPublishedFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.loadPublished();
	}
}
