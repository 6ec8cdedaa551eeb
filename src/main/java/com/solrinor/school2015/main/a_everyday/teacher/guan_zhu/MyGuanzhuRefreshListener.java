/*
 * Runs on a pull-to-refresh of TeBieguanzhuActivity. It builds an HlxyMyguanzhu request from the
 * session's roster id and user type, starts it, and routes the reply to the activity's handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.guan_zhu;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.RefreshableView;

class MyGuanzhuRefreshListener implements RefreshableView.OnRefreshListener {
    final TeBieguanzhuActivity activity;

    MyGuanzhuRefreshListener(TeBieguanzhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {// 刷新监听器实现

        StringBuffer sb = new StringBuffer();
        sb.append(activity.getResources().getString(R.string.http_ip));
        // The roster id is sent twice, as hmcbh and hlxytj, and the user type is sent twice, as
        // yhlx and hlxylx.
        sb.append("TbgzServlet.hlxy?method=HlxyMyguanzhu&hmcbh="
                + AppSession.getInstance().getRosterId()
                + "&yhlx=" + AppSession.getInstance().getUserType()+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType());
        String url = sb.toString().replace(" ", "");

        JsonResponseParser json = new JsonResponseParser(
                activity.connectivityManager, activity, url, "HlxyMyguanzhu",
                activity.handler);

        json.start();
    }
}
