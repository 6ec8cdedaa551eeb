/*
 * Pull-to-refresh handler installed by BackClickListener when the first restored item's getFwjjbh
 * is not "0". It calls loadMyFiles and leaves parentId as set.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class ReloadRefreshListener implements RefreshableView.OnRefreshListener {
	final BackClickListener owner;

	ReloadRefreshListener(BackClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		System.out.println("--=--=-=-=-=-");
		owner.owner.loadMyFiles();
	}
}
