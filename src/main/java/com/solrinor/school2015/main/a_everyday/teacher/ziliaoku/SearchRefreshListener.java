/*
 * Pull-to-refresh handler for the search panel that calls the hub's loadShared to reload its
 * listing.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class SearchRefreshListener implements RefreshableView.OnRefreshListener {
	final MaterialsMessageHub.ZiLiaoKuSearchPanel owner;

	SearchRefreshListener(MaterialsMessageHub.ZiLiaoKuSearchPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.hub.loadShared();
	}
}
