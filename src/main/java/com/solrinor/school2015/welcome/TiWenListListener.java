/*
 * Paging listener for the TiWenMainActivity list. A pull-to-refresh posts message 123500 to the
 * activity's static handler, and load-more fetches the next page while hasMore is true or else
 * just closes the load-more footer.
 */
package com.solrinor.school2015.welcome;

import android.os.Message;

import com.solrinor.school2015.utils.CustomListView;

class TiWenListListener implements CustomListView.OnRefreshListener {
    final TiWenMainActivity activity;

    TiWenListListener(TiWenMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Message msg = new Message();
        msg.what = 123500;
        TiWenMainActivity.handler.sendMessage(msg);
    }

    @Override
    public void onLoadMore() {
        if(activity.hasMore){
            activity.loadNextPage();
        }
        else{
            activity.listView.finishLoadMore();
        }
    }
}
