/*
 * Drives paging for the student name list: pull-to-refresh only closes its spinner, and load-more
 * asks for the next page of the same search while IsHasNext holds.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import com.solrinor.school2015.utils.CustomListView;

class StudentNameScrollListener implements CustomListView.OnRefreshListener {

    final StudentNameListItemActivity activity;

    StudentNameScrollListener(StudentNameListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.mLv.onRefreshComplete();
    }

    @Override
    public void onLoadMore() {
        if (activity.IsHasNext) {
            // Raised before the request; the handler lowers it again on codes 2000 and 3000.
            activity.page = activity.page + 1;
            ChengJiRequests.requestXsByXm(activity.searchName, activity.zzbh, activity.page, activity.handler, activity);
        } else {
            activity.mLv.finishLoadMore();
        }
    }

}
