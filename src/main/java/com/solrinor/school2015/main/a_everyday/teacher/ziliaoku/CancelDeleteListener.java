/*
 * Negative button of the delete confirmation dialog: it only dismisses the dialog and leaves the
 * hub's selection and items as they are.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    CancelDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
