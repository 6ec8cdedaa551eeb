/*
 * Negative-button handler for the unfollow prompt that SjtxlUnfollowPromptListener builds. It only
 * closes the dialog, so no friend is deleted.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

class CancelSjtxlUnfollowListener implements android.content.DialogInterface.OnClickListener {
    /**
     * SjtxlUnfollowPromptListener.onClick creates this handler and passes itself in.
     */
    CancelSjtxlUnfollowListener(SjtxlUnfollowPromptListener sjtxlunfollowpromptlistener) {
        parent = sjtxlunfollowpromptlistener;
    }

    /**
     * Negative button: closes the dialog and leaves cancelPosition and friendRecordId unchanged.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }

    final SjtxlUnfollowPromptListener parent;
}
