/*
 * Sends the request to drop a taken order for one row (HlxyQuJiedan) and records the pressed
 * button. The request is built with the same parameters as the take request. The fragment's 819
 * branch later reads the button's position tag to relabel the button and reset that row's "ifjd"
 * flag to "0".
 */
package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import android.view.View;
import android.widget.Button;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

//取消接单的点击事件
class CancelClickListener implements View.OnClickListener {
    final BangjiaoFragment.TeacherListAdapter adapter;
    private final String teacherCode;
    private final int position;

    CancelClickListener(BangjiaoFragment.TeacherListAdapter adapter, String teacherCode, int position) {
        this.adapter = adapter;
        this.teacherCode = teacherCode;
        this.position = position;
    }

    public void onClick(View arg0) {
        LoadingDialogHelper.showDialog(adapter.fragment.context);
        String httpUrl = adapter.fragment.getResources()
                .getString(R.string.http_ip);
        String param = httpUrl + "BjServlet.hlxy?method=HlxyQuJiedan"
                + "&hlxytj=" + adapter.fragment.queryType + "&hlxylx=" + adapter.fragment.userRole
                + "&yhbh=" + adapter.fragment.userCode + "&jzzjbh=" + teacherCode + "";

        new JsonResponseParser(null, adapter.fragment.context, param, "HlxyQuJiedan",
                BangjiaoFragment.getHandler()).start();

        // Read by the 819 branch when the reply arrives.
        adapter.fragment.clickedButton = (Button) arg0;
        adapter.fragment.clickedButton.setTag(position);
    }
}
