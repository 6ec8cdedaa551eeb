package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

/**
 * Pull-to-refresh listener that reruns the file search through the hub held by a RefreshHolder,
 * using the term already stored there.
 */
class FindFileRefreshListener22 implements RefreshableView.OnRefreshListener {
    final MaterialsDetailsMessageHub.RefreshHolder holder;

    FindFileRefreshListener22(MaterialsDetailsMessageHub.RefreshHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRefresh() {
        System.out.println("--=--=FindFile-=-=-=-");
        this.holder.hub.searchFiles();
    }
}
