/*
 * Refresh and load-more callbacks for the my-friends list. Refresh ends at once. Load-more either
 * fetches another batch or closes the footer when hasMore is false.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import com.solrinor.school2015.utils.CustomListView;

class MyFriendsListViewListener implements CustomListView.OnRefreshListener {

    MyFriendsListViewListener(Fenxinag_MyFriendsActivity fenxinag_myfriendsactivity) {
        activity = fenxinag_myfriendsactivity;
    }

    public void onRefresh() {
        // Nothing is reloaded here; the refresh indicator is just stopped.
        activity.listView.finishRefresh();
    }

    public void onLoadMore() {
        // When hasMore is true, the footer is left open here.
        if(activity.hasMore) {
            activity.loadFriendKbList();
            return;
        } else {
            activity.listView.finishLoadMore();
            return;
        }
    }

    final Fenxinag_MyFriendsActivity activity;
}
