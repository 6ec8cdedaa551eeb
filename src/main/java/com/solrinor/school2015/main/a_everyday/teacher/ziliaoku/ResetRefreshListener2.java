/*
 * Pull-to-refresh listener that resets pageNo to 0 and reloads the file listing from the first
 * page.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class ResetRefreshListener2 implements RefreshableView.OnRefreshListener {
    final MaterialsDetailsMessageHub hub;

    ResetRefreshListener2(MaterialsDetailsMessageHub hub) {
        this.hub = hub;
    }

    @Override
    public void onRefresh() {
        System.out.println("--=-00000-=-=-=-=-");
        this.hub.pageNo = 0;
        this.hub.loadFiles();
    }
}
