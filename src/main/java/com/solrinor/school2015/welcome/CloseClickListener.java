/*
 * Click listener that closes the given MainPage_imgActivity by calling finish on it, whichever
 * view was tapped.
 */
package com.solrinor.school2015.welcome;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MainPage_imgActivity activity;

    CloseClickListener(MainPage_imgActivity imgActivity) {
        this.activity = imgActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
