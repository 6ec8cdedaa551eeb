/*
 * Bridges RefreshableView's pull-to-refresh callback to WenJuanWdListFragment, so each refresh
 * gesture runs that fragment's requestList and starts a new server request.
 */
package com.solrinor.school2015.main.a_everyday.students.wen_juan;

import com.solrinor.school2015.utils.RefreshableView;

class WdRefreshListener implements RefreshableView.OnRefreshListener{
	final WenJuanWdListFragment wfWdListFragment;
	
	WdRefreshListener(WenJuanWdListFragment wfWdListFragment) {
		super();
		this.wfWdListFragment = wfWdListFragment;
	}

	@Override
	public void onRefresh() {
		wfWdListFragment.requestList();
	}

}
