/*
 * Pull-to-refresh handler that calls loadMyFiles without touching parentId, so whatever folder id
 * the hub last stored is kept.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class SaveFileRefreshListener implements RefreshableView.OnRefreshListener {
	final MaterialsMessageHub owner;

	SaveFileRefreshListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		System.out.println("--=--=-MySaveFile=-=-=-");
		owner.loadMyFiles();
	}
}
