package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.view.View;

class XtptShareClickListener implements android.view.View.OnClickListener {

    XtptShareClickListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.FriendAdapter friendadapter) {
        owner = friendadapter;
    }

    /**
     * The view's tag must be an Integer row index; a null or other tag type throws here.
     */
    public void onClick(View view) {
        owner.activity.shareIndex = ((Integer)view.getTag()).intValue();
        // The index is stored first, so the clicked row is in place when shareSchedule runs.
        owner.activity.shareSchedule();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.FriendAdapter owner;
}
