/*
 * Handles the back button of the materials list by reading the parent-folder code of the first
 * listed item, then swapping the hub's items for the listing cached under that code. It rebuilds
 * the display names, trims one segment from the path label and re-attaches the adapter. A parent
 * code of "0" marks the top level, where nothing is swapped and the back button is only made
 * unfocusable.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final MaterialsDetailsMessageHub hub;

    BackClickListener2(MaterialsDetailsMessageHub hub) {
        this.hub = hub;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < 1; i++) {
            if ("0".equals(this.hub.items.get(i).getFwjjbh())) {
                this.hub.backButton.setFocusable(false);
            } else {
                // go back to the cached listing of the parent folder
                String key = this.hub.items.get(i).getFwjjbh();
                // The cache must already hold this key, which FileItemClickListener stores when a
                // folder is opened; a missing key yields null and the size call below throws.
                this.hub.items = this.hub.cache.get(key);
                this.hub.displayNames = new String[this.hub.items.size()];
                for (int j = 0; j < this.hub.items.size(); j++) {
                    // An empty file name marks a folder row, so the folder name is shown instead.
                    if ("".equals(this.hub.items.get(j).getWjmc())) {
                        System.out.println("--1--" + this.hub.items.get(j).getWjjmc());
                        this.hub.displayNames[j] = this.hub.items.get(j).getWjjmc();
                    } else {
                        System.out.println("--2--" + this.hub.items.get(j).getWjmc());
                        this.hub.displayNames[j] = this.hub.items.get(j).getWjmc();
                    }
                    // This tests item i of the new listing, and i is always 0, so the refresh
                    // listener installed depends only on the first entry; a non-"0" parent also
                    // sets pageNo from that entry's folder code.
                    if (!"0".equals(this.hub.items.get(i).getFwjjbh())) {
                        this.hub.pageNo = Integer.parseInt(this.hub.items.get(i).getWjjbh());
                        this.hub.refreshableView.setOnRefreshListener(new RefreshAfterBackListener(this), 0);
                    } else {
                        this.hub.refreshableView.setOnRefreshListener(new ResetAfterBackListener(this), 0);
                    }
                }
                if (this.hub.pathBuilder.lastIndexOf("/") >= 0) {
                    this.hub.pathBuilder.delete(this.hub.pathBuilder.lastIndexOf("/"), this.hub.pathBuilder.length());
                }
            }
        }
        this.hub.displayedNames = this.hub.displayNames;
        this.hub.listView.setAdapter(this.hub.listAdapter);
        this.hub.listView.setEnabled(true);
        // An empty path means the top level was reached, so the label reads "no higher file
        // directory" instead of a path.
        if (this.hub.pathBuilder.length() == 0) {
            this.hub.pathLabel.setText("没有更上一级的文件目录");
        } else {
            this.hub.pathLabel.setText(this.hub.pathBuilder.toString());
        }
    }
}
