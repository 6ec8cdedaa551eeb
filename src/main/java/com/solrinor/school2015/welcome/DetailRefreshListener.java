package com.solrinor.school2015.welcome;

import com.solrinor.school2015.utils.CustomListView;

class DetailRefreshListener implements CustomListView.OnRefreshListener {
    final TiWenxiangqingActivity activity;

    DetailRefreshListener(TiWenxiangqingActivity activity) {
        this.activity = activity;
    }

    /**
     * Ends the refresh at once, as on the question list.
     */
    @Override
    public void onRefresh() {
        activity.listView.onRefreshComplete();
    }

    /**
     * Fetches the next page of replies only while hasMore is set.
     */
    @Override
    public void onLoadMore() {
        if (activity.hasMore) {
            activity.loadNextPage();
        } else {
            activity.listView.finishLoadMore();
        }
    }
}
