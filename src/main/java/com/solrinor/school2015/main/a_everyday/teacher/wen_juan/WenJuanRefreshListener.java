/*
 * Forwards each RefreshableView pull-to-refresh to the UnpublishedWenJuanFragment given at
 * construction by calling its loadData.
 */
package com.solrinor.school2015.main.a_everyday.teacher.wen_juan;

import com.solrinor.school2015.utils.RefreshableView;

class WenJuanRefreshListener implements RefreshableView.OnRefreshListener{
	final UnpublishedWenJuanFragment owner;
	WenJuanRefreshListener(UnpublishedWenJuanFragment dt){
		this.owner=dt;
	}

	@Override
	public void onRefresh() {
		owner.loadData();
	}

}
