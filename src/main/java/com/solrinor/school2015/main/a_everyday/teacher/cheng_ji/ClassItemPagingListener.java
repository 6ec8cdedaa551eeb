/*
 * Handles the list gestures for ClassItem: pull-to-refresh only stops the indicator, and load-more
 * fetches the next page while hasMore holds.
 */
package com.solrinor.school2015.main.a_everyday.teacher.cheng_ji;

import com.solrinor.school2015.utils.CustomListView;

class ClassItemPagingListener implements CustomListView.OnRefreshListener
	{
		final ClassItem	classItem;

		ClassItemPagingListener(ClassItem classItem)
		{
			this.classItem = classItem;
		}

		@Override
		public void onRefresh()
		{
			classItem.resultList.onRefreshComplete();
		}

		@Override
		public void onLoadMore()
		{
			if (classItem.hasMore)
			{
				// page is advanced before queryResults runs.
				classItem.page++;
				classItem.queryResults();
			}
			else
			{
				classItem.resultList.finishLoadMore();
			}
		}
	}
