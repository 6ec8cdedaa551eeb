/*
 * Click handler for a group member's cancel-share button. It stores the row index from the view
 * tag, then calls cancelShareKebiao.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.view.View;

class QunzuCancelShareClickListener implements android.view.View.OnClickListener {

    QunzuCancelShareClickListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_qunzuchengyuan.MemberAdapter memberadapter) {
        owner = memberadapter;
    }

    public void onClick(View view) {
        // The tag must be an Integer. unshareIndex is written before the call, so it already holds
        // the clicked row.
        owner.activity.unshareIndex = ((Integer)view.getTag()).intValue();
        owner.activity.cancelShareKebiao();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_qunzuchengyuan.MemberAdapter owner;
}
