package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.app.AlertDialog;
import android.view.View;

class SjtxlUnfollowPromptListener implements android.view.View.OnClickListener {
    SjtxlUnfollowPromptListener(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinang_Sjtxl_FriendActivity.SjtxlAdapterHolder sjtxladapterholder) {
        owner = sjtxladapterholder;
    }

    /**
     * The tag must be an Integer row index. Only the positive button goes on to deleteFriend; the
     * negative one just closes.
     */
    public void onClick(View view) {
        // Saved before the dialog opens because the OK handler later reads cancelPosition to
        // pick the item.
        owner.activity.cancelPosition = ((Integer)view.getTag()).intValue();
        (new AlertDialog.Builder(owner.activity)).setTitle("\u63D0\u793A").setIcon(android.R.drawable.ic_dialog_info).setMessage("\u786E\u5B9A\u53D6\u6D88\u5173\u6CE8\u5417\uFF1F").setPositiveButton("\u786E\u5B9A", new ConfirmSjtxlUnfollowListener(this)).setNegativeButton("\u53D6\u6D88", new CancelSjtxlUnfollowListener(this)).show();
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinang_Sjtxl_FriendActivity.SjtxlAdapterHolder owner;
}
