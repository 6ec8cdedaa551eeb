/*
 * Click handler for a my-friends row's share button. It records the row index on the activity,
 * then calls shareKebiao.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.view.View;

class MyFriendsShareClickListener implements android.view.View.OnClickListener {

    MyFriendsShareClickListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinag_MyFriendsActivity.FriendListAdapter friendlistadapter) {
        owner = friendlistadapter;
    }

    public void onClick(View view) {
        // The tag must be an Integer. sharePosition is set before shareKebiao runs, so it holds
        // the clicked row.
        owner.activity.sharePosition = ((Integer)view.getTag()).intValue();
        owner.activity.shareKebiao();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinag_MyFriendsActivity.FriendListAdapter owner;
}
