/*
 * Click handler on a schedule row's delete control: stores the row and asks for confirmation, with
 * OK handled by DeleteConfirmOkListener.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.app.AlertDialog;
import android.view.View;

import com.solrinor.school2015.R;

class DeleteConfirmListener implements View.OnClickListener{
    final MykebiaoMainActivity.ScheduleAdapter holder;
    DeleteConfirmListener(MykebiaoMainActivity.ScheduleAdapter holder){this.holder=holder;}
    @Override
    public void onClick(View v) {
        // The view tag must hold the row position as an Integer. It is kept on the activity so the
        // OK handler can read it later.
        holder.activity.deletePosition = (Integer) v.getTag();
        new AlertDialog.Builder(holder.activity).setMessage("您确定要删除该课表吗？")
                .setPositiveButton(holder.activity.getResources().getString(R.string.queding),
                        new DeleteConfirmOkListener(this)).setNegativeButton(holder.activity.getResources().getString(R.string.quxiao),
                null).show();
    }
}
