/*
 * Handles a dialog button by closing that dialog and nothing more, whichever button was pressed,
 * so no friend data changes.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.content.DialogInterface;

class SjtxlDismissListener implements DialogInterface.OnClickListener {
    final Sjtxl_FriendActivity activity;

    SjtxlDismissListener(Sjtxl_FriendActivity friendActivity)
    {
        super();
        activity = friendActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

}
