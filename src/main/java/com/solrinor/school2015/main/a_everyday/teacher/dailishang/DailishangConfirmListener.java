/*
 * When the user confirms the dialog, shows the loading dialog and builds a GET URL. The URL is the
 * http_ip string resource, then the session's roster id and user type, then the activity's
 * pickerId, dailishangId and receiverNo. A JsonResponseParser then fetches it, handed the tag
 * "dailishangqueren" and the activity's resultHandler. This listener never dismisses the loading
 * dialog itself.
 */
package com.solrinor.school2015.main.a_everyday.teacher.dailishang;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

class DailishangConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The activity's pickerId, dailishangId and receiverNo are read at click time, so they must
     * already hold the intended values when the dialog is confirmed.
     */
    final Dailishangguiji activity;

    DailishangConfirmListener(Dailishangguiji dailishangguiji) {
    	super();
    	activity = dailishangguiji;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        LoadingDialogHelper.showDialog(activity);
        String http_ip = activity.getResources().getString(R.string.http_ip);
        // Values are appended without URL encoding, so none of them may contain & or =. The
        // roster id fills both hlxytj and dlshmcbh.
        StringBuilder apis_url = new StringBuilder(http_ip)
                .append("WpjsServlet.hlxy?method=HlxyDlsQueRenJs")
                .append("&hlxytj=")
                .append(AppSession.getInstance().getRosterId())
                .append("&hlxylx=")
                .append(AppSession.getInstance().getUserType())
                .append("&lqr=")
                .append(activity.pickerId)
                .append("&dlssqjsbh=")
                .append(activity.dailishangId)
                .append("&dlshmcbh=")
                .append(AppSession.getInstance().getRosterId())
                .append("&dlssqjslqrwbh=")
                .append(activity.receiverNo);
        JsonResponseParser jsonResponseParser = new JsonResponseParser(LoginActivity.getConnectivityManager(), activity, apis_url.toString(), "dailishangqueren", activity.resultHandler);
        jsonResponseParser.start();
        System.out.println("========================" + apis_url.toString());
    }
}
