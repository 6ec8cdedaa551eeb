package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

class ConfirmUnfollowOkListener implements DialogInterface.OnClickListener {
    ConfirmUnfollowOkListener(ConfirmUnfollowPromptListener confirmunfollowpromptlistener) {
        parent = confirmunfollowpromptlistener;
    }

    /**
     * Resolves friendId from the row saved when the prompt opened, then calls deleteFriend.
     * removeIndex must still index into friends.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        parent.owner.activity.friendId = parent.owner.activity.friends.get(parent.owner.activity.removeIndex).getId();
        parent.owner.activity.deleteFriend();
    }

    final ConfirmUnfollowPromptListener parent;
}
