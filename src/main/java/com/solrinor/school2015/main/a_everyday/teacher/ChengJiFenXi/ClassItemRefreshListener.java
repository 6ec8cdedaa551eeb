/*
 * Closes the pull-down and load-more indicators of ClassItemAcitivty's list straight away and
 * requests nothing, so neither gesture reloads data.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import com.solrinor.school2015.utils.CustomListView;

class ClassItemRefreshListener implements CustomListView.OnRefreshListener {

	final ClassItemAcitivty activity;
	
	ClassItemRefreshListener(ClassItemAcitivty activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		activity.listView.finishLoadMore();
	}
}
