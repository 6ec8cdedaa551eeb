/*
 * Handles the pull gestures of the friends list: a pull-down refresh only ends the refresh
 * animation, while a pull-up load-more fetches the next page only while the activity reports more
 * data.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import com.solrinor.school2015.utils.CustomListView;

class MyFriendsRefreshListener implements CustomListView.OnRefreshListener{

    final MyFriendsActivity activity;

    MyFriendsRefreshListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
    	activity.listView.finishRefresh();
    }

    @Override
    public void onLoadMore()
    {
		if (activity.hasMore) 
		{
            activity.loadData();
        } 
		else 
		{
        	activity.listView.finishLoadMore();
        }
    }
	
}
