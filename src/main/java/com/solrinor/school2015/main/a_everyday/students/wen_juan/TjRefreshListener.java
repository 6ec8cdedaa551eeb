/*
 * Bridges RefreshableView's pull-to-refresh callback to WenJuanTjListFragment, so each refresh
 * gesture runs that fragment's requestList and starts a new server request.
 */
package com.solrinor.school2015.main.a_everyday.students.wen_juan;

import com.solrinor.school2015.utils.RefreshableView;

class TjRefreshListener implements RefreshableView.OnRefreshListener{
	final WenJuanTjListFragment wenJuanTjListFragment;
	
	TjRefreshListener(WenJuanTjListFragment wenJuanTjListFragment) {
		super();
		this.wenJuanTjListFragment = wenJuanTjListFragment;
	}

	@Override
	public void onRefresh() {
		wenJuanTjListFragment.requestList();
	}

}
