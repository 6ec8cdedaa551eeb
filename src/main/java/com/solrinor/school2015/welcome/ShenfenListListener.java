/*
 * Pull-to-refresh listener for the ShenfenPipei_Activity list that loads nothing: each refresh or
 * load-more request is marked finished at once on the activity's listView.
 */
package com.solrinor.school2015.welcome;

import com.solrinor.school2015.utils.CustomListView;

class ShenfenListListener implements CustomListView.OnRefreshListener {
    final ShenfenPipei_Activity activity;

    ShenfenListListener(ShenfenPipei_Activity activity) {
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
