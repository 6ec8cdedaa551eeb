/*
 * Connects the list's pull gestures to the schedule screen.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.os.Message;

import com.solrinor.school2015.utils.CustomListView;

class KebiaoRefreshListener implements CustomListView.OnRefreshListener{
    final MykebiaoMainActivity activity;
    KebiaoRefreshListener(MykebiaoMainActivity activity) {this.activity=activity;}
    @Override
    public void onRefresh() {
        // The refresh itself happens elsewhere: message code 123500 is posted to the activity's
        // static handler.
        Message message = new Message();
        message.what = 123500;
        MykebiaoMainActivity.handler.sendMessage(message);
    }

    @Override
    public void onLoadMore() {
        // With no more pages, finishLoadMore must still be called so the footer stops loading.
        if (activity. hasMore) {
            activity.loadNextPage();
        } else {
            activity.listView.finishLoadMore();
        }
    }

}
