package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.app.AlertDialog;
import android.view.View;

class ConfirmUnfollowPromptListener implements android.view.View.OnClickListener {

    ConfirmUnfollowPromptListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.FriendAdapter friendadapter) {
        owner = friendadapter;
    }

    /**
     * The tag must be an Integer row index. Only the positive button leads to deleteFriend; the
     * negative one just closes.
     */
    public void onClick(View view) {
        // Stored before the dialog opens because the OK handler later reads removeIndex to find
        // the item.
        owner.activity.removeIndex = ((Integer)view.getTag()).intValue();
        (new AlertDialog.Builder(owner.activity)).setTitle("\u63D0\u793A").setIcon(android.R.drawable.ic_dialog_info).setMessage("\u786E\u5B9A\u53D6\u6D88\u5173\u6CE8\u5417\uFF1F").setPositiveButton("\u786E\u5B9A", new ConfirmUnfollowOkListener(this)).setNegativeButton("\u53D6\u6D88", new CancelUnfollowListener(this)).show();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.FriendAdapter owner;
}
