/*
 * Builds and starts the two review requests for FlowerReviewFragment's list. Pull-to-refresh sends
 * the fragment's lastDate as its cursor. Load-more sends the time of the last review held, so it
 * can fetch the page after it. Both pass the URL to a JsonResponseParser that reports to the
 * fragment's static handler, so the fragment must have been constructed before either runs.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import android.net.Uri;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

/**
 * 鲜花评价下拉刷新
 */

class ReviewRefreshListener implements CustomListView.OnRefreshListener {

    final FlowerReviewFragment owner;

    ReviewRefreshListener(FlowerReviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Each space in the cursor time becomes %20, so "a b" is sent as "a%20b". Without a
        // lastDate the rq value is empty.
        String date = owner.lastDate != null ? owner.lastDate.replaceAll(" ", "%20") : "";
        String url = owner.getResources().getString(R.string.http_ip) + "WodexsServlet.hlxy?method=HlxyXlgetJzPinlunList"
                + "&rq=" + date + "&hlxytj=" + AppSession.getInstance().getRosterId()
                + "&hlxylx=" + "1"
                + "&hmcbh=" + AppSession.getInstance().getRosterId();
        // Strips every remaining space from the whole URL, parameter values included. The time
        // cursor survives because its spaces are already %20.
        url = url.toString().replace(" ", "");
        System.out.println(url);
        // The tag string tells the parser which kind of reply this is. The result is posted to the
        // fragment's handler.
        JsonResponseParser jsonParser = new JsonResponseParser(LoginActivity.getConnectivityManager(), owner.context, url, "duiwopingshuaxin", FlowerReviewFragment.getHandler());
        jsonParser.start();
    }

    @Override
    public void onLoadMore() {
        // The paging cursor is the time of the last (oldest) loaded review; with none loaded there
        // is nothing to page from.
        if (owner.reviews.size() == 0) {
            owner.listView.finishLoadMore();
            return;
        }
        // The time of the last list item is encoded the same way as in onRefresh and kept on the
        // fragment as lastPage.
        owner.lastPage = owner.reviews.get(owner.reviews.size() - 1).getTime().replaceAll(" ", "%20");
        // Here the session values are passed through Uri.encode, but the cursor is not; it is
        // already encoded by hand.
        String url = owner.getResources().getString(R.string.http_ip) + "WodexsServlet.hlxy?method=HlxygetJzPinlunList"
                + "&zzbh=" + Uri.encode(AppSession.getInstance().getOrgIds())
                + "&xx=" + Uri.encode(AppSession.getInstance().getSchoolCode())
                + "&hlxytj=" + Uri.encode(AppSession.getInstance().getRosterId())
                + "&hlxylx=" + "1"
                + "&hmcbh=" + Uri.encode(AppSession.getInstance().getRosterId())
                + "&cpagerq=" + owner.lastPage;
        url = url.toString().replace(" ", "");
        System.out.println(url);
        JsonResponseParser jsonParser = new JsonResponseParser(LoginActivity.getConnectivityManager(), owner.context, url, "duiwopingjiajiazai", FlowerReviewFragment.getHandler());
        jsonParser.start();
    }
}
