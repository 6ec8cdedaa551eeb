/*
 * Pull-to-refresh listener that reloads the file listing, keeping the hub's current pageNo.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class SaveFileRefreshListener2 implements RefreshableView.OnRefreshListener {
    final MaterialsDetailsMessageHub hub;

    SaveFileRefreshListener2(MaterialsDetailsMessageHub hub) {
        this.hub = hub;
    }

    @Override
    public void onRefresh() {
        System.out.println("--=--=-MySaveFile=-=-=-");
        this.hub.loadFiles();
    }
}
