package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

class ConfirmUnfollowOkListener implements DialogInterface.OnClickListener {
    ConfirmUnfollowOkListener(ConfirmUnfollowPromptListener confirmunfollowpromptlistener) {
        parent = confirmunfollowpromptlistener;
    }

    /**
     * Resolves kbId from the row saved when the prompt opened, then calls cancelFollow.
     * cancelPosition must still index into items.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        parent.owner.activity.kbId = parent.owner.activity.items.get(parent.owner.activity.cancelPosition).getKbId();
        parent.owner.activity.cancelFollow();
    }

    final ConfirmUnfollowPromptListener parent;
}
