package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

class ConfirmSjtxlUnfollowListener implements DialogInterface.OnClickListener {

    ConfirmSjtxlUnfollowListener(SjtxlUnfollowPromptListener sjtxlunfollowpromptlistener) {
        parent = sjtxlunfollowpromptlistener;
    }

    /**
     * Resolves kbId from the row saved at prompt time, then calls cancelFollow. unfollowPosition
     * must still index into items.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        parent.owner.activity.kbId = parent.owner.activity.items.get(parent.owner.activity.unfollowPosition).getKbId();
        parent.owner.activity.cancelFollow();
    }

    final SjtxlUnfollowPromptListener parent;
}
