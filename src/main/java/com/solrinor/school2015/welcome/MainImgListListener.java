/*
 * Pull-to-refresh listener for the image list of MainPage_imgActivity that loads nothing: each
 * refresh or load-more request is marked finished at once on the activity's listView.
 */
package com.solrinor.school2015.welcome;

import com.solrinor.school2015.utils.CustomListView;

class MainImgListListener implements CustomListView.OnRefreshListener {
    final MainPage_imgActivity activity;

    MainImgListListener(MainPage_imgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onLoadMore() {
        activity.listView.finishLoadMore();
    }
}
