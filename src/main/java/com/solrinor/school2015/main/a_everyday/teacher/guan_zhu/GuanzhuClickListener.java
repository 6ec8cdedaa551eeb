/*
 * Sends an HlxyGz request for the tapped row of GuanzhuXqActivity's list. onClick stores the row
 * index in the activity's shared position field, then reads gzlx and gzbh from infoList at that
 * index. The reply goes to the static GuanzhuXqActivity.messageHandler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.guan_zhu;

import android.view.View;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;

class GuanzhuClickListener implements View.OnClickListener {
    final GuanzhuXqActivity.DetailAdapter holder;

    GuanzhuClickListener(GuanzhuXqActivity.DetailAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer index into infoList. Any other type throws
        // ClassCastException, and an out-of-range index makes the get calls below throw.
        holder.activity.position = (Integer) v.getTag();

        StringBuffer sb = new StringBuffer();
        sb.append(holder.activity.getResources().getString(R.string.http_ip));
        sb.append("TbgzServlet.hlxy?method=HlxyGz&hmcbh="
                + AppSession.getInstance().getRosterId()
                + "&yhlx=" + AppSession.getInstance().getUserType()+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType());
        sb.append("&gzlx=" + holder.activity.infoList.get(holder.activity.position).get("gzlx"));
        sb.append("&gzbh=" + holder.activity.infoList.get(holder.activity.position).get("gzbh"));

        sb.append("&type=0");
        String url = sb.toString()
                .toString().replace(" ", "");

        JsonResponseParser json = new JsonResponseParser(
                holder.activity.connectivityManager, holder.activity, url, "HlxyGz",
                GuanzhuXqActivity.messageHandler);
        json.start();

    }
}
