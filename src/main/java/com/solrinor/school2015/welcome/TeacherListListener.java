/*
 * Pull-to-refresh listener for Teacher_ZhuanqvActivity that loads nothing: a refresh is closed
 * with finishRefresh and a load-more with finishLoadMore on the activity's listView.
 */
package com.solrinor.school2015.welcome;

import com.solrinor.school2015.utils.CustomListView;

class TeacherListListener implements CustomListView.OnRefreshListener {
    final Teacher_ZhuanqvActivity activity;

    TeacherListListener(Teacher_ZhuanqvActivity teacherZhuanqvActivity) {
        activity = teacherZhuanqvActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.listView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        this.activity.listView.finishLoadMore();
    }
}
