/*
 * Pull-to-refresh callback for the note list: a refresh runs the activity's requestList again, and
 * a load-more request only removes the list footer.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.xiaozhitiao;

import com.solrinor.school2015.utils.CustomListView;

class RefreshListener implements CustomListView.OnRefreshListener {

    final Jz_xiaozhitiaoActivity activity;

    RefreshListener(Jz_xiaozhitiaoActivity act) {
        this.activity = act;
    }

    @Override
    public void onRefresh() {
        this.activity.requestList();
    }

    @Override
    public void onLoadMore() {
        this.activity.listView.removeFooter();
    }
}
