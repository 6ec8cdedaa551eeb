package com.solrinor.school2015.main.a_everyday.teacher.Erweima;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

/**
 * "确定" in the dialog titled with the scan record's msg: sends the clock-in with the values of that
 * record, each under its own key. The reply comes back as 654987 on the result handler.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final CaptureActivity activity;

    ConfirmClickListener(CaptureActivity.CaptureResultHandler handler) {
        this.activity = handler.activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoadingDialogHelper.showDialog(activity);
        // xm and dktj arrive encoded twice (encodedName, encodedCondition); the rest go as received.
        String url = activity.getResources().getString(R.string.http_ip)
                + "DakaServlet.hlxy?method=HlxyAddYhDakaMsg"
                + "&dkjd=" + activity.checkInLongitude + "&dkwz=" + activity.checkInLocation
                + "&dklx=" + activity.checkInType + "&yhlx=" + activity.userType
                + "&hmcbh=" + activity.machineNo + "&jl=" + activity.distance
                + "&wllx=" + activity.networkType + "&dksj=" + activity.checkInTime
                + "&sj=" + activity.time + "&dkwd=" + activity.checkInLatitude
                + "&xm=" + activity.encodedName + "&hmcbh0=" + activity.ownerId
                + "&dktj=" + activity.encodedCondition
                + "&hlxytj=" + AppSession.getInstance().getRosterId()
                + "&hlxylx=" + AppSession.getInstance().getUserType();
        new JsonResponseParser(activity.networkManager, activity, url.replace(" ", ""), "erweimadaka",
                CaptureActivity.getResultHandler()).start();
    }
}
