/*
 * Handles the confirming button of a friend dialog: it removes the friend through the activity,
 * then shows follow and hides cancel.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.content.DialogInterface;
import android.view.View;

class SjtxlShowListListener implements DialogInterface.OnClickListener {
    final Sjtxl_FriendActivity activity;

    SjtxlShowListListener(Sjtxl_FriendActivity friendActivity)
    {
        super();
        activity = friendActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The friend is removed first; then follow becomes visible and cancel gone.
        activity.removeFriend();
        // followTextView and cancelTextView are read straight from the activity, so they must be
        // set before this dialog can be clicked.
        activity.followTextView.setVisibility(View.VISIBLE);
        activity.cancelTextView.setVisibility(View.GONE);
    }
}
