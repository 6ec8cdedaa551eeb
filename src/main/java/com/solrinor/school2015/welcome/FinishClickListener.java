/*
 * Click listener that closes the given ShenfenPipei_Activity by calling finish on it, whichever
 * view was tapped.
 */
package com.solrinor.school2015.welcome;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ShenfenPipei_Activity activity;

    FinishClickListener(ShenfenPipei_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
