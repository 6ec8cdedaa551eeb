/*
 * Refresh and load-more callbacks for the group-member list. Refresh is handed to the activity's
 * static message handler. Load-more fetches the next page, or closes the footer when there are no
 * more pages.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.os.Message;

import com.solrinor.school2015.utils.CustomListView;

class QunzuListViewListener implements CustomListView.OnRefreshListener {

    QunzuListViewListener(Fenxiang_qunzuchengyuan fenxiang_qunzuchengyuan) {
        activity = fenxiang_qunzuchengyuan;
    }

    public void onRefresh() {
        // The refresh is posted with this what code, so the handler runs the work later and
        // finishRefresh is not called here.
        Message message = new Message();
        message.what = 0x1e26c;
        Fenxiang_qunzuchengyuan.messageHandler.sendMessage(message);
    }

    public void onLoadMore() {
        // When hasMorePages is false, no request is made and only the footer closes.
        if(activity.hasMorePages) {
            activity.loadNextPage();
            return;
        } else {
            activity.listView.finishLoadMore();
            return;
        }
    }

    final Fenxiang_qunzuchengyuan activity;
}
