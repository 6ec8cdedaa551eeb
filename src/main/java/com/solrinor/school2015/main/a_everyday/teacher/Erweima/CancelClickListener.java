package com.solrinor.school2015.main.a_everyday.teacher.Erweima;

import android.content.DialogInterface;
import android.view.View;

/**
 * "取消" in the clock-in dialog, and the back button: closes the scan screen.
 */
class CancelClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

    final CaptureActivity activity;

    CancelClickListener(CaptureActivity.CaptureResultHandler handler) {
        this.activity = handler.activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
