/*
 * Pages the result list: refresh only closes its spinner, while load-more advances page and calls
 * loadPage as long as firstLoad is still true.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import com.solrinor.school2015.utils.CustomListView;

class StudentResultScrollListener implements CustomListView.OnRefreshListener {

    final StudentListItemActivity activity;

    StudentResultScrollListener(StudentListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onLoadMore() {
        if (activity.firstLoad) {
            activity.page = activity.page + 1;
            activity.loadPage();
        } else {
            // Once code 1000 has cleared firstLoad, the spinner closes without a request.
            activity.listView.finishLoadMore();
        }
    }

}
