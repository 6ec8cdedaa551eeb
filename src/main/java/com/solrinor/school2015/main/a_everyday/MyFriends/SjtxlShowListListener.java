package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.content.DialogInterface;

/**
 * Dialog button handler that unfollows in Sjtxl_FriendActivity and flips the follow and cancel
 * labels.
 */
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
        // The friend is removed first; then follow becomes VISIBLE (0) and cancel GONE (8).
        activity.removeFriend();
        activity.followTextView.setVisibility(0);
        activity.cancelTextView.setVisibility(8);
    }
}
