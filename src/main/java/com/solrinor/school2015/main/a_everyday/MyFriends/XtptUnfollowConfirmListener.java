package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.content.DialogInterface;

import com.solrinor.school2015.utils.AppSession;

/**
 * Confirm button: fills in the delete parameters, then unfollows.
 */
class XtptUnfollowConfirmListener implements android.content.DialogInterface.OnClickListener {
    final XtptUnfollowClickListener outer;

    XtptUnfollowConfirmListener(XtptUnfollowClickListener listener)
    {
        super();
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // postion must still be a valid index into friendList. id and yhbh are
        // set before deleteFriend reads them.
        outer.adapter.activity.id = outer.adapter.activity.friendList.get(outer.adapter.activity.postion).getId();
        outer.adapter.activity.yhbh = AppSession.getInstance().getUserNumber();
        outer.adapter.activity.deleteFriend();
    }
}
