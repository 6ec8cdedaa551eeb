/*
 * Per-row button that records the row's position, file code and file name in the hub, then shows
 * the hub's file options for that entry.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;

class ItemShareClickListener implements View.OnClickListener {
    final MaterialsDetailsMessageHub.ItemActionHolder holder;

    ItemShareClickListener(MaterialsDetailsMessageHub.ItemActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.hub.selectedPosition = ((Integer) v.getTag()).intValue();
        this.holder.hub.currentName = this.holder.hub.items.get(this.holder.hub.selectedPosition).getWjbh().toString();
        // filePath holds the file name, not a path, for showFileOptions to use.
        this.holder.hub.filePath = this.holder.hub.items.get(this.holder.hub.selectedPosition).getWjmc().toString();
        this.holder.hub.showFileOptions();
    }
}
