package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

class ConfirmSjtxlUnfollowListener implements DialogInterface.OnClickListener {

    ConfirmSjtxlUnfollowListener(SjtxlUnfollowPromptListener sjtxlunfollowpromptlistener) {
        parent = sjtxlunfollowpromptlistener;
    }

    /**
     * Resolves friendRecordId from the row saved at prompt time, then calls deleteFriend.
     * cancelPosition must still index into friends.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        parent.owner.activity.friendRecordId = parent.owner.activity.friends.get(parent.owner.activity.cancelPosition).getId();
        parent.owner.activity.deleteFriend();
    }

    final SjtxlUnfollowPromptListener parent;
}
