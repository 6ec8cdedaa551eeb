package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.view.View;

class XtptCancelShareClickListener implements android.view.View.OnClickListener {

    XtptCancelShareClickListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.FriendAdapter friendadapter) {
        owner = friendadapter;
    }

    /**
     * The view's tag must be an Integer row index; a null or other tag type throws.
     */
    public void onClick(View view) {
        owner.activity.unshareIndex = ((Integer)view.getTag()).intValue();
        // unshareIndex is written before the call, so cancelShareKebiao sees the clicked row.
        owner.activity.cancelShareKebiao();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.FriendAdapter owner;
}
