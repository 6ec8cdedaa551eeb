/*
 * Forwards pull-to-refresh events to the survey list fragment, which refetches its list from the
 * server.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.wenjuan;

import com.solrinor.school2015.utils.RefreshableView;

class RefreshListener implements RefreshableView.OnRefreshListener
{

	final WenjuanListFragment fragment;

	RefreshListener(WenjuanListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh()
	{
		fragment.loadList();
	}

}
