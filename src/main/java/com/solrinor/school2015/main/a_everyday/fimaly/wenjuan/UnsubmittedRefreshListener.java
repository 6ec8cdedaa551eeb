/*
 * Relays each pull-to-refresh gesture from a RefreshableView to the unsubmitted-list fragment it
 * was built with, printing a marker line to standard output before the list is requested again.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.wenjuan;

import com.solrinor.school2015.utils.RefreshableView;

/* package */class UnsubmittedRefreshListener implements RefreshableView.OnRefreshListener {
	final UnsubmittedWenjuanFragment fragment;

	UnsubmittedRefreshListener(UnsubmittedWenjuanFragment frag) {
		fragment = frag;
	}

	@Override
	public void onRefresh() {
		System.out
				.println("1111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111");
		fragment.requestList();
	}
}
