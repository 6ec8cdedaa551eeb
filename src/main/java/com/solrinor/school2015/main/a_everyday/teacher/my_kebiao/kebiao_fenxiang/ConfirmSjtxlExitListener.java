package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

class ConfirmSjtxlExitListener implements DialogInterface.OnClickListener {
    ConfirmSjtxlExitListener(Fenxinang_Sjtxl_FriendActivity fenxinang_sjtxl_friendactivity) {
        activity = fenxinang_sjtxl_friendactivity;
    }

    /**
     * After deleteFriend, 0 (View.VISIBLE) shows the row's follow button and 8 (View.GONE) hides
     * its unfollow button.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.deleteFriend();
        activity.followTarget.setVisibility(0);
        activity.cancelTarget.setVisibility(8);
    }

    final Fenxinang_Sjtxl_FriendActivity activity;
}
