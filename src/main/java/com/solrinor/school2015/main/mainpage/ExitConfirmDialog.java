/*
 * Shows a cancel/confirm dialog with the given message as soon as it is built. Confirming clears
 * the app session and, for type 1, also the saveFristLoginData preferences; it then sends message
 * 100 to MainActivity's handler. Cancelling or tapping outside only closes the dialog.
 */
package com.solrinor.school2015.main.mainpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;

public class ExitConfirmDialog implements View.OnClickListener {
    Context context;
    Dialog dialog;
    LayoutInflater inflater;
    /**
     * Type 1 (from the log-out choice) also clears the stored login data; 2, or any other value,
     * leaves it in place.
     */
    int type;
    String message;
    public ExitConfirmDialog(Context context,String message,int type) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.message = message;
        this.type = type;
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        View view = inflater.inflate(R.layout.click_exit_two_diglot, null);
        TextView tv_exit_content = (TextView) view
                .findViewById(R.id.tv_exit_content);
        tv_exit_content.setText(message);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queding = (TextView) view.findViewById(R.id.tv_queding);
        tv_quxiao.setOnClickListener(this);
        tv_queding.setOnClickListener(this);
        dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quxiao:// 取消
                dialog.dismiss();
                break;
            case R.id.tv_queding:// 确定
                if(type == 1){//清空保存的登录数据
                    // commit() writes synchronously, so the cleared preferences are saved before
                    // message 100 is sent.
                    context.getSharedPreferences("saveFristLoginData", Context.MODE_PRIVATE).edit().clear().commit();
                }
                AppSession.getInstance().clearInstance();
                dialog.dismiss();
                Message msg = new Message();
                msg.what = 100;
                MainActivity.getMainHandler().sendMessage(msg);
                break;

            default:
                break;
        }
    }

}
