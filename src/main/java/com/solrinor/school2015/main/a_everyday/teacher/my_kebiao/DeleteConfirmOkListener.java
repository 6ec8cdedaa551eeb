/*
 * Runs when the delete confirmation is accepted. It looks up the schedule id for the stored row,
 * shows the loading dialog and sends the delete request on a background parser.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

class DeleteConfirmOkListener implements DialogInterface.OnClickListener {
    final DeleteConfirmListener parent;
    DeleteConfirmOkListener(DeleteConfirmListener parent){this.parent=parent;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // deletePosition is set by DeleteConfirmListener just before the dialog opens, and it must
        // still index items or get throws.
        String id = parent.holder.activity.items.get(parent.holder.activity.deletePosition).getKebiaoId();
        LoadingDialogHelper.showDialog(parent.holder.activity);
        String url = parent.holder.activity.getResources().getString(R.string.http_ip) + "V3kbServlet.hlxy?" +
                "method=HlxyDeleteKb&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType() + "&id=" + id;
        String replace = url.replace(" ", "");
        System.out.println(replace);
        // The reply is posted to MykebiaoMainActivity's static handler with the key
        // shanchuzhuliebiao.
        new JsonResponseParser(LoginActivity.getConnectivityManager(), parent.holder.activity, replace, "shanchuzhuliebiao", MykebiaoMainActivity.handler).start();
    }
}
