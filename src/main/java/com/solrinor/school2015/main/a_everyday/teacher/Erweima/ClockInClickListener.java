package com.solrinor.school2015.main.a_everyday.teacher.Erweima;

import android.content.DialogInterface;

import com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi.NetworkChecker;
import com.solrinor.school2015.utils.LoadingDialogHelper;

/**
 * "打卡" in the choice dialog: the same as a code starting with "a". The scan request is sent from
 * CaptureLocationListener once a location fix arrives.
 */
class ClockInClickListener implements DialogInterface.OnClickListener {

    final CaptureActivity activity;

    ClockInClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext(), activity.connectivityManager)) {
            activity.locationClient.start();
            LoadingDialogHelper.showDialog(activity);
        }
    }
}
