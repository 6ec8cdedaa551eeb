/*
 * When the check-in dialog is confirmed, sends the activity's cached latitude, longitude and
 * encoded address through VideoApi.addRcqd. The static locationHandler gets the reply, and the
 * values are whatever the latest fix left.
 */
package com.solrinor.school2015.main.a_everyday.teacher.daka;

import android.content.DialogInterface;

import com.solrinor.school2015.main.video.VideoApi;

class LocationConfirmListener implements DialogInterface.OnClickListener {
    final LocationActivity activity;

    LocationConfirmListener(LocationActivity locationActivity) {
    	super();
    	activity = locationActivity;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        VideoApi.addRcqd(LocationActivity.locationHandler, activity, activity.latitude, activity.longitude, activity.encodedAddress);
    }
}
