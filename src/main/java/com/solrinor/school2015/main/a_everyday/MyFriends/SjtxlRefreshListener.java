/*
 * Handles the pull gestures of the phone-contacts friend list by ending the refresh or load-more
 * animation at once, without fetching anything.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import com.solrinor.school2015.utils.CustomListView;

class SjtxlRefreshListener implements CustomListView.OnRefreshListener{

    final Sjtxl_FriendActivity activity;

    SjtxlRefreshListener(Sjtxl_FriendActivity activity) {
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
		activity.listView.finishLoadMore();
    }
	
}
