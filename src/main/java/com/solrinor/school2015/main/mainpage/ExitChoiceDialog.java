/*
 * Shows a dialog as soon as it is constructed, offering to log out of the account or quit the app.
 * Either choice closes this dialog and opens an ExitConfirmDialog with type 1 or 2, and that type
 * decides whether the saved login data is wiped.
 */
package com.solrinor.school2015.main.mainpage;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solrinor.school2015.R;

public class ExitChoiceDialog implements View.OnClickListener {
    Context context;
    Dialog dialog;
    LayoutInflater inflater;
    public ExitChoiceDialog(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Construction alone shows the dialog, so callers just write new ExitChoiceDialog(context)
        // and need not keep a reference.
        showExitDialog();
    }

    private void showExitDialog() {
        View view = inflater.inflate(R.layout.click_exit_frist_dialot, null);
        LinearLayout ll_exit_zhanghao = (LinearLayout) view
                .findViewById(R.id.ll_exit_zhanghao);
        LinearLayout ll_exit_hlxy = (LinearLayout) view
                .findViewById(R.id.ll_exit_hlxy);
        ll_exit_zhanghao.setOnClickListener(this);
        ll_exit_hlxy.setOnClickListener(this);
        dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(view);
        // Tapping outside closes the dialog with no choice made.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_exit_zhanghao:// 退出账号
                dialog.dismiss();
                new ExitConfirmDialog(context, "你确定退出当前账号吗？",1);
                break;
            case R.id.ll_exit_hlxy:// 退出应用
                dialog.dismiss();
                new ExitConfirmDialog(context, "你确定退出校园信使吗？",2);
                break;
            default:
                break;
        }
    }
}
