/*
 * Positive button of the share confirmation: it stores the selected item's file code as
 * currentName and asks the hub to share that entry.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.content.DialogInterface;

class ConfirmShareListener implements DialogInterface.OnClickListener {
    final ShareClickListener shareListener;

    ConfirmShareListener(ShareClickListener shareClickListener) {
        this.shareListener = shareClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.shareListener.holder.hub.currentName = this.shareListener.holder.hub.items.get(this.shareListener.holder.hub.selectedPosition).getWjbh().toString();
        this.shareListener.holder.hub.shareSelected();
    }
}
