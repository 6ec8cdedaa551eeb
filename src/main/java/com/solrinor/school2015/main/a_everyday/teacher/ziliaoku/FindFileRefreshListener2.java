/*
 * Pull-to-refresh listener that reruns the hub's file search with the search term already stored
 * in the hub.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class FindFileRefreshListener2 implements RefreshableView.OnRefreshListener {
    final MaterialsDetailsMessageHub hub;

    FindFileRefreshListener2(MaterialsDetailsMessageHub hub) {
        this.hub = hub;
    }

    @Override
    public void onRefresh() {
        System.out.println("--=--=FindFile-=-=-=-");
        this.hub.searchFiles();
    }
}
