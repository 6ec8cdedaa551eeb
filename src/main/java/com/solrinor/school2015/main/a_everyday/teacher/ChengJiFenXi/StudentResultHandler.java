/*
 * Applies the replies of the student result query to StudentListItemActivity on the main thread.
 * Each message closes the loading dialog and both list spinners. Code 100 appends a page of maps
 * and opens unchecked slots for them. Code 1000 clears firstLoad so load-more stops, and codes
 * 2000 and 3000 toast a no-response or no-network notice.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

class StudentResultHandler extends Handler {

    final StudentListItemActivity activity;

    StudentResultHandler(StudentListItemActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        LoadingDialogHelper.dismissDialog();
        activity.listView.onRefreshComplete();
        activity.listView.finishLoadMore();
        // A failed request gives its page back, so the next load-more asks for it again.
        if (what == 2000 || what == 3000) activity.page--;
        if (what == 100) {
            ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) msg.obj;
            for (HashMap<String, Object> bundle : data) {
                activity.items.add(bundle);
            }
            // The rows of this page start unchecked; rows from earlier pages keep their ticks.
            for (int i = activity.items.size() - data.size(); i < activity.items.size(); i++) {
                activity.checkedStates.put(i, false);
            }
            activity.updateHeader();
            activity.adapter.notifyDataSetChanged();
        } else if (what == 1000) {
            activity.firstLoad = false;
        } else if (what == 2000) {
            Toast.makeText(activity, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
            System.out.println("=====服务器无响应=====");
        } else if (what == 3000) {
            Toast.makeText(activity, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
            System.out.println("=====无网络=====");
        }
    }

}
