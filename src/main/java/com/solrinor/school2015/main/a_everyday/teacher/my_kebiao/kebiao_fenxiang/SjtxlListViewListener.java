/*
 * Refresh and load-more callbacks for the sjtxl friend list. Neither loads data; each one just
 * ends its gesture.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import com.solrinor.school2015.utils.CustomListView;

class SjtxlListViewListener implements CustomListView.OnRefreshListener {

    SjtxlListViewListener(Fenxinang_Sjtxl_FriendActivity fenxinang_sjtxl_friendactivity) {
        activity = fenxinang_sjtxl_friendactivity;
    }

    public void onRefresh() {
        activity.listView.finishRefresh();
    }

    public void onLoadMore() {
        // There is no hasMore check here, so the footer closes on every load-more.
        activity.listView.finishLoadMore();
    }

    final Fenxinang_Sjtxl_FriendActivity activity;
}
