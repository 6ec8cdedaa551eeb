/*
 * Pull-to-refresh listener that reloads the favorites listing through the hub held by a
 * RefreshHolder.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class RefreshDownloadsListener implements RefreshableView.OnRefreshListener {
    final MaterialsDetailsMessageHub.RefreshHolder holder;

    RefreshDownloadsListener(MaterialsDetailsMessageHub.RefreshHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRefresh() {
        this.holder.hub.loadFavorites();
    }
}
