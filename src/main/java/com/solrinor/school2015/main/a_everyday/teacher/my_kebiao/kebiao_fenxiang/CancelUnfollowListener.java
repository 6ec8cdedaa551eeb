package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

class CancelUnfollowListener implements DialogInterface.OnClickListener {
    CancelUnfollowListener(ConfirmUnfollowPromptListener confirmunfollowpromptlistener) {
        parent = confirmunfollowpromptlistener;
    }

    /**
     * Negative button: closes the dialog and leaves removeIndex and friendId as they were.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }

    final ConfirmUnfollowPromptListener parent;
}
