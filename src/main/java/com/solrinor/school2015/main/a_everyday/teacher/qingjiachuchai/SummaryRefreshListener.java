/*
 * Each pull-to-refresh on a LeaveTripSummaryFragment grid starts a fresh LoadSummaryTask, which
 * reaches that fragment through this listener.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai;

import com.solrinor.school2015.utils.PullToRefreshGridView;

class SummaryRefreshListener implements PullToRefreshGridView.OnRefreshListener {

	final LeaveTripSummaryFragment fragment;

	SummaryRefreshListener(LeaveTripSummaryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		new LoadSummaryTask(this).execute();
	}
}
