/*
 * Confirm action for deleting one course from the edit screen. It builds the HlxyDeleteKc request
 * for activity.courseId with the session's roster id and user type, and hands it to a background
 * JsonResponseParser that reports to the activity's handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

class DeleteKebiaoListener implements DialogInterface.OnClickListener {
    final Kebiao_xiugai activity;
    DeleteKebiaoListener(Kebiao_xiugai activity){this.activity=activity;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoadingDialogHelper.showDialog(activity);
        String url = activity.getResources().getString(R.string.http_ip) + "V3kbServlet.hlxy?method=HlxyDeleteKc&hlxytj="
                + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType() + "&id=" + activity.courseId;
        // Every space is stripped from the built URL, including any inside the values.
        String replace = url.replace(" ", "");
        System.out.println(replace);
        new JsonResponseParser(LoginActivity.getConnectivityManager(), activity, replace, "shanchukebiao", activity.handler).start();
    }
}
