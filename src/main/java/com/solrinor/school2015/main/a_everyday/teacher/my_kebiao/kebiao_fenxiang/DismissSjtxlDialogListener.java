/*
 * Button handler for dialogs on the sjtxl friend activity. It closes the dialog and changes no
 * state on that activity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

class DismissSjtxlDialogListener implements DialogInterface.OnClickListener {
    DismissSjtxlDialogListener(Fenxinang_Sjtxl_FriendActivity fenxinang_sjtxl_friendactivity) {
        activity = fenxinang_sjtxl_friendactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The dismiss is the whole action, and no call back into the activity follows.
        dialoginterface.dismiss();
    }

    final Fenxinang_Sjtxl_FriendActivity activity;
}
