package com.solrinor.school2015.main.a_everyday.teacher.Erweima;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * "加为好友" in the choice dialog: follows the user whose code was scanned. The reply comes back as
 * 321654 on the result handler.
 */
class AddFriendClickListener implements DialogInterface.OnClickListener {

    final CaptureActivity activity;

    AddFriendClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoadingDialogHelper.showDialog(activity);
        String encodedQrCode = activity.qrCode;
        try {
            encodedQrCode = URLEncoder.encode(activity.qrCode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = activity.getResources().getString(R.string.http_ip)
                + "V3wdhyServlet.hlxy?method=HlxyAddWdhy&ewm=" + encodedQrCode
                + "&yhbh=" + AppSession.getInstance().getUserNumber()
                + "&hlxytj=" + AppSession.getInstance().getRosterId()
                + "&hlxylx=" + AppSession.getInstance().getUserType();
        new JsonResponseParser(activity.networkManager, activity, url.replace(" ", ""), "jiaweihaoyou",
                CaptureActivity.getResultHandler()).start();
    }
}
