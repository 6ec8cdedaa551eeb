/*
 * Click handler for an Xtpt friend row's cancel-share button. It writes the clicked row's index
 * into cancelIndex on the activity, then calls cancelShareSchedule.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.view.View;

class XtptCancelShareClickListener implements android.view.View.OnClickListener {

    XtptCancelShareClickListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.FriendAdapter friendadapter) {
        owner = friendadapter;
    }

    public void onClick(View view) {
        // The tag must be an Integer row index. A missing or non-Integer tag throws here, and
        // cancelIndex is left as it was.
        owner.activity.cancelIndex = ((Integer)view.getTag()).intValue();
        // cancelIndex is written before the call, so cancelShareSchedule sees the clicked row.
        owner.activity.cancelShareSchedule();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.FriendAdapter owner;
}
