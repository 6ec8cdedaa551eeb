/*
 * Click handler for a my-friends row's cancel-share button. It stores the row index taken from the
 * view tag on the activity, then calls cancelShareKebiao.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.view.View;

class MyFriendsCancelShareClickListener implements android.view.View.OnClickListener {

    MyFriendsCancelShareClickListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinag_MyFriendsActivity.FriendListAdapter friendlistadapter) {
        owner = friendlistadapter;
    }

    public void onClick(View view) {
        // The tag must be an Integer, or the cast throws. The index is written first, so it is
        // already set when cancelShareKebiao runs.
        owner.activity.cancelPosition = ((Integer)view.getTag()).intValue();
        owner.activity.cancelShareKebiao();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinag_MyFriendsActivity.FriendListAdapter owner;
}
