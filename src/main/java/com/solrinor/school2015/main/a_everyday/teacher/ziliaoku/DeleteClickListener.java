/*
 * Per-row delete button: it records the row's position and file code in the hub, then opens a
 * confirmation dialog whose buttons delete or dismiss.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final MaterialsDetailsMessageHub.ItemActionHolder holder;

    DeleteClickListener(MaterialsDetailsMessageHub.ItemActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Each delete button carries its row position as an Integer tag; a view without one fails
        // the cast or the unboxing.
        this.holder.hub.selectedPosition = ((Integer) v.getTag()).intValue();
        this.holder.hub.currentName = this.holder.hub.items.get(this.holder.hub.selectedPosition).getWjbh();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.hub.activity);
        builder.setMessage("你确定要删除吗？");
        builder.setPositiveButton("确定", new ConfirmDeleteListener(this));
        builder.setNegativeButton("取消", new CancelDeleteListener(this));
        builder.show();
    }
}
