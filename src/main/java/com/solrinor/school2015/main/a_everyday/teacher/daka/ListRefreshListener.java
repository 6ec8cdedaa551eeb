/*
 * Links CustomListView's gestures to chaxunriliActivity. Load-more fetches the next page while
 * hasMore is true, or else just closes the footer. Pull-to-refresh reloads nothing and ends at
 * once.
 */
package com.solrinor.school2015.main.a_everyday.teacher.daka;

import com.solrinor.school2015.utils.CustomListView;

class ListRefreshListener implements CustomListView.OnRefreshListener {
    final chaxunriliActivity activity;

    ListRefreshListener(chaxunriliActivity chaxunriliActivity) {
    	super();
    	activity = chaxunriliActivity;
    }

    public void onLoadMore() {
        if (activity.hasMore) {
            activity.loadNextPage();
            return;
        }
        activity.listView.finishLoadMore();
    }

    @Override
    public void onRefresh() {
        activity.listView.onRefreshComplete();
    }
}
