/*
 * Negative button of the share confirmation dialog: it only dismisses the dialog, changing none of
 * the hub's selection state.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.content.DialogInterface;

class CancelShareListener implements DialogInterface.OnClickListener {
    final ShareClickListener shareListener;

    CancelShareListener(ShareClickListener shareClickListener) {
        this.shareListener = shareClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
