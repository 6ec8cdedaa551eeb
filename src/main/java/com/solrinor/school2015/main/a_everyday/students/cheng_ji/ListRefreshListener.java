/*
 * Handles the result list's pull gestures. Pull-to-refresh only ends the refresh, while load-more
 * fetches the next page until the activity clears hasMore.
 */
package com.solrinor.school2015.main.a_everyday.students.cheng_ji;

import com.solrinor.school2015.utils.CustomListView;

class ListRefreshListener implements CustomListView.OnRefreshListener
{
	final StudentResultMainActivity activity;

	ListRefreshListener(StudentResultMainActivity activity)
	{
		this.activity = activity;
	}

	public void onRefresh()
	{
		activity.listView.onRefreshComplete();
	}

	public void onLoadMore()
	{
		if (activity.hasMore)
		{
			activity.page += 1;
			activity.loadResults();
		} else
		{
			activity.listView.finishLoadMore();
		}
	}
}
