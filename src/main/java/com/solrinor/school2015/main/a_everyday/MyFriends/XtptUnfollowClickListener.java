/*
 * Handles a click on a row's unfollow control: it stores the row position on the activity, then
 * opens a confirmation dialog whose positive button goes to XtptUnfollowConfirmListener and
 * negative button to XtptUnfollowCancelListener.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.app.AlertDialog;
import android.view.View;

class XtptUnfollowClickListener implements android.view.View.OnClickListener {
    final Xtpt_FriendActivity.FriendListAdapter adapter;

    XtptUnfollowClickListener(Xtpt_FriendActivity.FriendListAdapter friendListAdapter)
    {
        super();
        adapter = friendListAdapter;
    }

    @Override
    public void onClick(View view)
    {
        // The view's tag must be an Integer row index: a null tag throws on intValue and another
        // type throws on the cast, both before any dialog shows.
        adapter.activity.postion = ((Integer)view.getTag()).intValue();
        (new AlertDialog.Builder(adapter.activity)).setTitle("\u63d0\u793a").setIcon(android.R.drawable.ic_dialog_info).setMessage("\u786e\u5b9a\u53d6\u6d88\u5173\u6ce8\u5417\uff1f").setPositiveButton("\u786e\u5b9a", new XtptUnfollowConfirmListener(this)).setNegativeButton("\u53d6\u6d88", new XtptUnfollowCancelListener(this)).show();
    }
}
