/*
 * Connects the fragment's CustomListView gestures to its data. Pull-down posts a message to the
 * fragment's messageHandler. Pull-up requests the next page of tasks while fragment.hasMore is
 * true and advances fragment.pageNumber after each request.
 */
package com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi;

import android.os.Message;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

class RefreshListener implements CustomListView.OnRefreshListener {
    final WaipaijiangshiFragment fragment;

    RefreshListener(WaipaijiangshiFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onRefresh() {//下拉刷新
        Message msg = new Message();
        // The fragment's handler has no branch for 123500, so this message only dismisses the
        // loading dialog and ends the refresh and load-more indicators.
        msg.what = 123500;
        fragment.messageHandler.sendMessage(msg);
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {//上拉加载
            String path = new StringBuilder(String.valueOf(fragment.context.getResources().getString(R.string.http_ip)))
                    .append("WpjsWllServlet.hlxy?method=HlxygetWpJs")
                    .append("&hlxytj=").append(AppSession.getInstance().getRosterId())
                    .append("&hlxylx=").append(AppSession.getInstance().getUserType())
                    .append("&hmcbh=").append(AppSession.getInstance().getRosterId())
                    .append("&page=").append(fragment.pageNumber)
                    .toString();
            System.out.println("============" + path);
            JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), fragment.context, path, "waipaijiangshijiazai", fragment.messageHandler);
            parser.start();
            // The counter advances as soon as the request starts, not when its reply arrives. With
            // pageNumber at 2, this call asks for page=2 and leaves 3 for the next call.
            fragment.pageNumber++;
        } else {
            // Once the handler has seen code 1000, hasMore is false, so the footer is closed
            // without a request.
            fragment.listView.finishLoadMore();
        }
    }
}
