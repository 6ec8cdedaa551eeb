/*
 * Click handler for a sjtxl friend row's cancel-share button. It writes the row index from the
 * view tag into cancelSharePosition, then calls cancelShareKebiao on the activity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.view.View;

class SjtxlCancelShareClickListener implements android.view.View.OnClickListener {

    SjtxlCancelShareClickListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinang_Sjtxl_FriendActivity.SjtxlAdapterHolder sjtxladapterholder) {
        owner = sjtxladapterholder;
    }

    public void onClick(View view) {
        // The tag must be an Integer holding the row position, or the cast throws before anything
        // is stored.
        owner.activity.cancelSharePosition = ((Integer)view.getTag()).intValue();
        // cancelSharePosition is assigned before the call, so cancelShareKebiao sees the clicked row.
        owner.activity.cancelShareKebiao();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinang_Sjtxl_FriendActivity.SjtxlAdapterHolder owner;
}
