/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed, leaving the
 * friend activity unchanged.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.content.DialogInterface;

class XtptDismissListener implements DialogInterface.OnClickListener {
    final Xtpt_FriendActivity activity;

    XtptDismissListener(Xtpt_FriendActivity friendActivity)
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
