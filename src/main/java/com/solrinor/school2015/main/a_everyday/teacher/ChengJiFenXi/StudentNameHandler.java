/*
 * Applies the replies of the student name search to the activity's shared list and paging state on
 * the main thread. Every message first closes the loading dialog and both list spinners. Code 100
 * appends a page of Bundles, code 1000 ends paging, and codes 2000 and 3000 show a toast for no
 * server response or no network.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

class StudentNameHandler extends Handler {

    final StudentNameListItemActivity activity;

    StudentNameHandler(StudentNameListItemActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        // Done before branching so no spinner is left running, whatever the outcome.
        LoadingDialogHelper.dismissDialog();
        activity.mLv.onRefreshComplete();
        activity.mLv.finishLoadMore();
        // A failed request gives its page back, so the next load-more asks for it again.
        if (what == 2000 || what == 3000) activity.page--;
        if (what == 100) {
            ArrayList<Bundle> data = (ArrayList<Bundle>) msg.obj;
            for (Bundle bundle : data) {
                activity.students.add(bundle);
            }
            // A page shorter than ten rows counts as the last one: with 7 rows appended, IsHasNext
            // turns false and later load-more calls end without a request.
            if (data.size() < 10) {
                activity.IsHasNext = false;
            }
            activity.updateHeaderVisibility();
            activity.adapter.notifyDataSetChanged();
        } else if (what == 1000) {
            activity.IsHasNext = false;
        } else if (what == 2000) {
            Toast.makeText(activity, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
            System.out.println("=====服务器无响应=====");
        } else if (what == 3000) {
            Toast.makeText(activity, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
            System.out.println("=====无网络=====");
        }
    }

}
