/*
 * Refresh listener installed by the back button at top level: it resets pageNo to 0 before
 * reloading files.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class ResetAfterBackListener implements RefreshableView.OnRefreshListener {
    final BackClickListener2 backListener;

    ResetAfterBackListener(BackClickListener2 backListener) {
        this.backListener = backListener;
    }

    @Override
    public void onRefresh() {
        System.out.println("--=-00000-=-=-=-=-");
        this.backListener.hub.pageNo = 0;
        this.backListener.hub.loadFiles();
    }
}
