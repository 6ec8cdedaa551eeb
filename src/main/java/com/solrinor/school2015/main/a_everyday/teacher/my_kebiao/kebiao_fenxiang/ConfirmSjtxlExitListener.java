/*
 * Positive-button handler for the sjtxl friend activity. It calls deleteFriend, then swaps the
 * activity's follow and unfollow targets so the row shows as not followed.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;
import android.view.View;

class ConfirmSjtxlExitListener implements DialogInterface.OnClickListener {
    ConfirmSjtxlExitListener(Fenxinang_Sjtxl_FriendActivity fenxinang_sjtxl_friendactivity) {
        activity = fenxinang_sjtxl_friendactivity;
    }

    /**
     * After deleteFriend, shows the row's follow button and hides its unfollow button.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        // deleteFriend returns no result, so nothing is checked before the swap. The swap is
        // skipped only if deleteFriend throws.
        activity.deleteFriend();
        activity.followTarget.setVisibility(View.VISIBLE);
        activity.cancelTarget.setVisibility(View.GONE);
    }

    final Fenxinang_Sjtxl_FriendActivity activity;
}
