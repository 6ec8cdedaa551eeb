/*
 * Starts a new LoadRecordsTask on every pull-to-refresh of a LeaveTripFragment grid, handing over
 * itself so the task can reach that fragment.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai;

import com.solrinor.school2015.utils.PullToRefreshGridView;

class ListRefreshListener implements PullToRefreshGridView.OnRefreshListener {

	final LeaveTripFragment fragment;

	ListRefreshListener(LeaveTripFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		new LoadRecordsTask(this).execute();
	}
}
