/*
 * Ends pull-to-refresh and load-more gestures at once without loading anything, so the list's
 * progress indicators stop as soon as they start.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import com.solrinor.school2015.utils.CustomListView;

class TxQQFriendsListListener implements CustomListView.OnRefreshListener {
    final TxQQ_FriendsActivity activity;

    TxQQFriendsListListener(TxQQ_FriendsActivity friendsActivity)
    {
        super();
        activity = friendsActivity;
    }

    @Override
    public void onLoadMore()
    {
        activity.listView.finishLoadMore();
    }

    @Override
    public void onRefresh()
    {
        activity.listView.finishRefresh();
    }
}
