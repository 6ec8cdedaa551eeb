/*
 * Pull-to-refresh handler that resets parentId to 0 before calling loadMyFiles, so the reload
 * never uses the last opened folder id.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class ResetRefreshListener implements RefreshableView.OnRefreshListener {
	final MaterialsMessageHub owner;

	ResetRefreshListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		System.out.println("--=-00000-=-=-=-=-");
		owner.parentId = 0;
		owner.loadMyFiles();
	}
}
