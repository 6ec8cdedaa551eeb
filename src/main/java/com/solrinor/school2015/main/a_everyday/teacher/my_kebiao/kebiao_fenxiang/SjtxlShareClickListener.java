/*
 * Click handler for a sjtxl friend row's share button. It stores the row index on the activity,
 * then calls shareKebiao.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.view.View;

class SjtxlShareClickListener implements android.view.View.OnClickListener {
    SjtxlShareClickListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinang_Sjtxl_FriendActivity.SjtxlAdapterHolder sjtxladapterholder) {
        owner = sjtxladapterholder;
    }

    public void onClick(View view) {
        // The tag must be an Integer. sharePosition is assigned first, so shareKebiao sees the
        // clicked row.
        owner.activity.sharePosition = ((Integer)view.getTag()).intValue();
        owner.activity.shareKebiao();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinang_Sjtxl_FriendActivity.SjtxlAdapterHolder owner;
}
