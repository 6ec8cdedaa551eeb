/*
 * Refresh handler for the friend list: pull-to-refresh ends at once, while load-more either
 * fetches another page or stops.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import com.solrinor.school2015.utils.CustomListView;

class XtptFriendsListListener implements CustomListView.OnRefreshListener {
    final Xtpt_FriendActivity activity;

    XtptFriendsListListener(Xtpt_FriendActivity friendActivity)
    {
        super();
        activity = friendActivity;
    }

    @Override
    public void onLoadMore()
    {
        // With hasMore set, finishLoadMore is not called on this path, so the load-more indicator
        // stays until something else ends it.
        if(activity.hasMore)
        {
            activity.loadFriendList();
            return;
        } else
        {
            activity.listView.finishLoadMore();
            return;
        }
    }

    @Override
    public void onRefresh()
    {
        activity.listView.finishRefresh();
    }
}
