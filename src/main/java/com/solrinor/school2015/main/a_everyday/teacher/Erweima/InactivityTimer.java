package com.solrinor.school2015.main.a_everyday.teacher.Erweima;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the scan screen after five minutes without a scan, so the camera is not left running.
 */
final class InactivityTimer implements Runnable {

    static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    final Activity activity;
    final Handler handler = new Handler();

    InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    void onActivity() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, INACTIVITY_DELAY_MS);
    }

    void shutdown() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
