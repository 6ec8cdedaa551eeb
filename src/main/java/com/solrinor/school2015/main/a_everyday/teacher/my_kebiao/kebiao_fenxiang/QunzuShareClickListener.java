/*
 * Click handler for a group member's share button. It records the row index on the activity, then
 * calls shareKebiao.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.view.View;

class QunzuShareClickListener implements android.view.View.OnClickListener {

    QunzuShareClickListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_qunzuchengyuan.MemberAdapter memberadapter) {
        owner = memberadapter;
    }

    public void onClick(View view) {
        // The tag must be an Integer. shareIndex is set first, so it holds the clicked row when
        // shareKebiao runs.
        owner.activity.shareIndex = ((Integer)view.getTag()).intValue();
        owner.activity.shareKebiao();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_qunzuchengyuan.MemberAdapter owner;
}
