/*
 * Button handler for dialogs on the Xtpt friend activity. It closes the dialog and changes no
 * state on that activity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(Fenxiang_Xtpt_FriendActivity fenxiang_xtpt_friendActivity) {
        activity = fenxiang_xtpt_friendActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The dismiss is the whole action, and no call back into the activity follows.
        dialoginterface.dismiss();
    }

    final Fenxiang_Xtpt_FriendActivity activity;
}
