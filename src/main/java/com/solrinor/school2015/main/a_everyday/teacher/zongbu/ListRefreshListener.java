/*
 * Pull-to-refresh listener for GuanliyuanchakanwaipailistActivity's list: a pull is closed at once
 * without reloading, and reaching the end calls loadNextPage while hasMoreData is true, otherwise
 * it just closes the footer.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zongbu;

import com.solrinor.school2015.utils.CustomListView;

class ListRefreshListener implements CustomListView.OnRefreshListener
{

	final GuanliyuanchakanwaipailistActivity activity; 
	
	ListRefreshListener(GuanliyuanchakanwaipailistActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh() 
	{
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onLoadMore() 
	{
		if(activity.hasMoreData)
		{
			activity.loadNextPage();
		} else 
		{
			activity.listView.finishLoadMore();
		}
	}
	
}
