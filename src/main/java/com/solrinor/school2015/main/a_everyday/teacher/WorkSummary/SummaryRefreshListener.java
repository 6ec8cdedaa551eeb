/*
 * Connects CustomListView's gestures to the fragment. Pull-to-refresh calls loadByDate. Load-more
 * calls loadByPage only when summaries is nonempty, because endDate comes from its last entry;
 * otherwise it just ends the load-more state.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import com.solrinor.school2015.utils.CustomListView;

class SummaryRefreshListener implements CustomListView.OnRefreshListener
{
	final MySummaryFragment fragment;
	SummaryRefreshListener(MySummaryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh()
	{
		fragment.loadByDate();
	}

	@Override
	public void onLoadMore()
	{
		// 加载更早的数据
		if (fragment.summaries.size() > 0)
		{
			fragment.loadByPage();

		}
		else
		{
			fragment.listView.finishLoadMore();
		}
	}
}
