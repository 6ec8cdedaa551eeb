/*
 * Dialog button handler for the Waipaijiangshiguiji activity. It shows the loading dialog and
 * starts a JsonResponseParser request built from the session's roster id and user type plus the
 * activity's lqrwbh and sqjsbh fields. The activity's trackHandler is passed to the parser.
 */
package com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Waipaijiangshiguiji activity;

    ConfirmClickListener(Waipaijiangshiguiji activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoadingDialogHelper.showDialog(activity);
        String path = new StringBuilder(String.valueOf(activity.getResources().getString(R.string.http_ip)))
                .append("WpjsWllServlet.hlxy?method=HlxyupdateQrgj")
                .append("&hlxytj=").append(AppSession.getInstance().getRosterId())
                .append("&hlxylx=").append(AppSession.getInstance().getUserType())
                .append("&hmcbh=").append(AppSession.getInstance().getRosterId())
                .append("&dlssqjslqrwbh=").append(activity.lqrwbh)
                .append("&dlssqjsbh=").append(activity.sqjsbh)
                .toString();
        System.out.println("============" + path);
        JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), activity, path, "waipaijiangshiquren", activity.trackHandler);
        parser.start();
    }
}
