/*
 * Forwards each pull-to-refresh gesture from a RefreshableView to the submitted-list fragment it
 * was built with, which sends its list query again.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.wenjuan;

import com.solrinor.school2015.utils.RefreshableView;

/* package */class SubmittedRefreshListener implements RefreshableView.OnRefreshListener {
	final SubmittedWenjuanFragment fragment;

	SubmittedRefreshListener(SubmittedWenjuanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.requestList();
	}
}
