/*
 * Refresh listener installed by the back button: it reloads files using the pageNo the back
 * handler set from the first entry's folder code.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.utils.RefreshableView;

class RefreshAfterBackListener implements RefreshableView.OnRefreshListener {
    final BackClickListener2 backListener;

    RefreshAfterBackListener(BackClickListener2 backListener) {
        this.backListener = backListener;
    }

    @Override
    public void onRefresh() {
        System.out.println("--=--=-=-=-=-");
        this.backListener.hub.loadFiles();
    }
}
