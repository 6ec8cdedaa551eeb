package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

class ConfirmSjtxlExitListener implements DialogInterface.OnClickListener {
    ConfirmSjtxlExitListener(Fenxinang_Sjtxl_FriendActivity fenxinang_sjtxl_friendactivity) {
        activity = fenxinang_sjtxl_friendactivity;
    }

    /**
     * After cancelFollow, 0 (View.VISIBLE) shows the content and 8 (View.GONE) hides the empty
     * layout.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.cancelFollow();
        activity.contentLayout.setVisibility(0);
        activity.emptyLayout.setVisibility(8);
    }

    final Fenxinang_Sjtxl_FriendActivity activity;
}
