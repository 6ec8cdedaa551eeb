/*
 * Dialog button handler that calls the activity's deleteFriend on any click, without setting any
 * activity fields first.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.content.DialogInterface;

class XtptRefreshDialogListener implements DialogInterface.OnClickListener {
    final Xtpt_FriendActivity activity;

    XtptRefreshDialogListener(Xtpt_FriendActivity friendActivity)
    {
        super();
        activity = friendActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.deleteFriend();
    }
}
