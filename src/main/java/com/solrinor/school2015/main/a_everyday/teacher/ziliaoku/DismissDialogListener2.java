/*
 * Dialog button that only dismisses its dialog; the hub reference is held but never read.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final MaterialsDetailsMessageHub hub;

    DismissDialogListener2(MaterialsDetailsMessageHub hub) {
        this.hub = hub;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
