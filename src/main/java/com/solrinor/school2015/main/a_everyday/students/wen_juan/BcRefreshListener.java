/*
 * Bridges RefreshableView's pull-to-refresh callback to WenJuanBcListFragment, so each refresh
 * gesture runs that fragment's requestList and starts a new server request.
 */
package com.solrinor.school2015.main.a_everyday.students.wen_juan;

import com.solrinor.school2015.utils.RefreshableView;

class BcRefreshListener implements RefreshableView.OnRefreshListener{
	final WenJuanBcListFragment wenJuanBcListFragment;
	
	BcRefreshListener(WenJuanBcListFragment wenJuanBcListFragment) {
		super();
		this.wenJuanBcListFragment = wenJuanBcListFragment;
	}

	@Override
	public void onRefresh() {
		wenJuanBcListFragment.requestList();
		
	}

}
