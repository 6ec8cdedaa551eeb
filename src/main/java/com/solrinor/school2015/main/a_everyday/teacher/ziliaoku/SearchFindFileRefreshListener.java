/*
 * Pull-to-refresh handler for the search panel that reruns the search through the panel's hub with
 * loadFindResults, as FindFileRefreshListener does for the hub.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class SearchFindFileRefreshListener implements RefreshableView.OnRefreshListener {
	final MaterialsMessageHub.ZiLiaoKuSearchPanel owner;

	SearchFindFileRefreshListener(MaterialsMessageHub.ZiLiaoKuSearchPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		System.out.println("--=--=FindFile-=-=-=-");
		owner.hub.loadFindResults();
	}
}
