/*
 * Positive button of the delete confirmation: it copies the selected item's file code into the
 * hub's currentName and then asks the hub to delete that entry.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedPosition was set when the dialog opened, so it must still index the current
        // items list.
        this.deleteListener.holder.hub.currentName = this.deleteListener.holder.hub.items.get(this.deleteListener.holder.hub.selectedPosition).getWjbh().toString();
        this.deleteListener.holder.hub.deleteSelected();
    }
}
