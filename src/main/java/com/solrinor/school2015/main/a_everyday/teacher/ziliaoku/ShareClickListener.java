/*
 * Per-row share button. It records the row's position, file code, file name and folder code in the
 * hub. An entry already marked shared only gets the shared icon and a toast. Any other entry opens
 * a confirmation dialog whose buttons share or dismiss.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.solrinor.school2015.R;

class ShareClickListener implements View.OnClickListener {
    final MaterialsDetailsMessageHub.ItemActionHolder holder;

    ShareClickListener(MaterialsDetailsMessageHub.ItemActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The row position comes from the button's Integer tag; a view without one fails the cast
        // or the unboxing.
        this.holder.hub.selectedPosition = ((Integer) v.getTag()).intValue();
        this.holder.hub.currentName = this.holder.hub.items.get(this.holder.hub.selectedPosition).getWjbh().toString();
        this.holder.hub.filePath = this.holder.hub.items.get(this.holder.hub.selectedPosition).getWjmc().toString();
        this.holder.hub.currentCode = this.holder.hub.items.get(this.holder.hub.selectedPosition).getWjjbh().toString();
        this.holder.hub.currentName = this.holder.hub.items.get(this.holder.hub.selectedPosition).getWjbh().toString();
        // An isShare value of "1" means the entry is already shared, so no dialog opens and no
        // share is requested.
        if (this.holder.hub.items.get(this.holder.hub.selectedPosition).getIsShare().toString().equals("1")) {
            v.setBackgroundResource(R.drawable.fenxiang1);
            Toast.makeText(this.holder.hub.activity, "已分享！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirm button later reads selectedPosition, so the list must not change while the
        // dialog is open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.hub.activity);
        builder.setMessage("你确定分享吗？");
        builder.setPositiveButton("确定", new ConfirmShareListener(this));
        builder.setNegativeButton("取消", new CancelShareListener(this));
        builder.show();
    }
}
