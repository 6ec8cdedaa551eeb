/*
 * Pull-to-refresh handler that reruns the hub's search by calling loadFindResults.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class FindFileRefreshListener implements RefreshableView.OnRefreshListener {
	final MaterialsMessageHub owner;

	FindFileRefreshListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		System.out.println("--=--=FindFile-=-=-=-");
		owner.loadFindResults();
	}
}
