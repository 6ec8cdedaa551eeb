/*
 * Links the list's pull-down gesture to loadTeacherPage and its load-more gesture to
 * loadTeacherList. Load-more stops at once when hasMore is false.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import com.solrinor.school2015.utils.CustomListView;

class RefreshListener implements CustomListView.OnRefreshListener {
    final BangjiaoFragment fragment;

    RefreshListener(BangjiaoFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {

        fragment.loadTeacherPage();
    }

    public void onLoadMore() {

        // With no pages left, the load-more footer is closed straight away.
        if (fragment.hasMore) {
            fragment.loadTeacherList();
        } else {
            fragment.listView.finishLoadMore();
        }
    }
}
