/*
 * Positive button of the download confirmation: it stores the selected item's file code as
 * currentName, sets pendingAction to 1 and starts the hub's download.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final MaterialsDetailsMessageHub hub;

    ConfirmDownloadListener(MaterialsDetailsMessageHub hub) {
        this.hub = hub;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.hub.currentName = this.hub.items.get(this.hub.selectedPosition).getWjbh().toString();
        this.hub.pendingAction = 1;
        this.hub.confirmDownload();
    }
}
