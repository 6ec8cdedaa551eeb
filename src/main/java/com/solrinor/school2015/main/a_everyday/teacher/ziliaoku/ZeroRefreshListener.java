/*
 * Pull-to-refresh handler installed by BackClickListener when the first restored item's getFwjjbh
 * is "0". It resets parentId to 0, then calls loadMyFiles.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class ZeroRefreshListener implements RefreshableView.OnRefreshListener {
	final BackClickListener owner;

	ZeroRefreshListener(BackClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		System.out.println("---00000----");
		owner.owner.parentId = 0;
		owner.owner.loadMyFiles();
	}
}
