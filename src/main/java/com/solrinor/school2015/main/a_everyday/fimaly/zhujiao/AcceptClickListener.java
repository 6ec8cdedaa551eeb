/*
 * Sends the take-order request for one list row and records which button was pressed, so that the
 * reply can update that row. The request goes to the fragment's shared handler through getHandler,
 * and it carries the fragment's queryType, userRole and userCode along with the row's own
 * teacherCode. The handler reads the recorded button only when the reply arrives.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import android.view.View;
import android.widget.Button;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

//接单的点击事件
class AcceptClickListener implements View.OnClickListener {
    final BangjiaoFragment.TeacherListAdapter adapter;
    private final String teacherCode;
    private final int position;

    AcceptClickListener(BangjiaoFragment.TeacherListAdapter adapter, String teacherCode, int position) {
        this.adapter = adapter;
        this.teacherCode = teacherCode;
        this.position = position;
    }

    public void onClick(View arg0) {
        LoadingDialogHelper.showDialog(adapter.fragment.context);
        System.out.println("=================" + teacherCode);
        String httpUrl = adapter.fragment.getResources()
                .getString(R.string.http_ip);
        String param = httpUrl + "BjServlet.hlxy?method=HlxyJiedan"
                + "&hlxytj=" + adapter.fragment.queryType + "&hlxylx=" + adapter.fragment.userRole
                + "&yhbh=" + adapter.fragment.userCode + "&jzzjbh=" + teacherCode + "";

        new JsonResponseParser(null, adapter.fragment.context, param, "HlxyJiedan",
                BangjiaoFragment.getHandler()).start();

        // The handler's 818 branch reads this button and its position tag to relabel the button
        // and to set that row's "ifjd" flag to "1".
        adapter.fragment.clickedButton = (Button) arg0;
        adapter.fragment.clickedButton.setTag(position);
    }
}
