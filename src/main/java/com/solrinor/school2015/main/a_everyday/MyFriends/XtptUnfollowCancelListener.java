/*
 * Negative-button handler for the unfollow confirmation dialog; it only dismisses the dialog, so
 * the friend list is left as it was.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.content.DialogInterface;

class XtptUnfollowCancelListener implements DialogInterface.OnClickListener {
    final XtptUnfollowClickListener outer;

    XtptUnfollowCancelListener(XtptUnfollowClickListener listener)
    {
        super();
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
