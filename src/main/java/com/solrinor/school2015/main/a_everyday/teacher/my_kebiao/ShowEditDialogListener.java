/*
 * Opens a new edit dialog for the tapped schedule row.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.view.View;

import com.solrinor.school2015.R;

class ShowEditDialogListener implements View.OnClickListener {
    final MykebiaoMainActivity.ScheduleAdapter holder;
    ShowEditDialogListener(MykebiaoMainActivity.ScheduleAdapter holder){this.holder=holder;}
    @Override
    public void onClick(View v) {
        holder.activity.editPosition = (Integer) v.getTag();
        System.out.println("==========================" + holder.activity.deletePosition);
        // EditDialog is an inner class of the activity, so it is created through that instance.
        // Each click replaces the dialog held in editDialog.
        holder.activity.editDialog = holder.activity.new EditDialog(holder.activity, R.style.MyDialogStyle);
        holder.activity.editDialog.show();
    }
}
