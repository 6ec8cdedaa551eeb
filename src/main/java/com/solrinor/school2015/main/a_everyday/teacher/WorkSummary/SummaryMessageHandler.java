/*
 * Applies replies to the group-summary request to WorkSummaryFragment, branching on msg.what. It
 * runs on the Looper it was bound to, and every branch reads or replaces state owned by the
 * fragment.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

class SummaryMessageHandler extends Handler {

    final WorkSummaryFragment fragment;

    SummaryMessageHandler(WorkSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        // The loading dialog and the pull-to-refresh state are cleared before branching, so they
        // end for every code, including codes with no branch.
        LoadingDialogHelper.dismissDialog();
        fragment.refreshLayout.reset();
        if (what == 100) {
            //请求成功
            fragment.items = (ArrayList<Bundle>) msg.obj;
            // The background is switched before notifying, so it matches the new item count when
            // the list redraws.
            fragment.updateBackground();
            fragment.adapter.notifyDataSetChanged();
        } else if (what == 1000) {
            // Code 1000 empties the current items and redraws the list.
            fragment.items = new ArrayList<Bundle>();
            fragment.updateBackground();
            fragment.adapter.notifyDataSetChanged();
        } else if (what == 2000) {
            //服务器无响应
            Toast.makeText(fragment.context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
            System.out.println("=====服务器无响应=====");
        } else if (what == 3000) {
            Toast.makeText(fragment.context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
            System.out.println("=====无网络=====");
        }
    }
}
