/*
 * Pull-to-refresh callback that reloads the teacher's drafts through
 * TeacherDraftFragment.loadDrafts, whose reply reaches the fragment's handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import com.solrinor.school2015.utils.RefreshableView;

/**
 * 下拉刷新监听器
 */
class DraftRefreshListener implements RefreshableView.OnRefreshListener {
	
	final TeacherDraftFragment fragment;
	
	DraftRefreshListener(TeacherDraftFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.loadDrafts();
	}
}
