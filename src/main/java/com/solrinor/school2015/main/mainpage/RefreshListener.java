/*
 * Pull-to-refresh listener for MainPageFragment's grid; each pull starts a new HomeDataLoadTask,
 * which reaches the fragment through this listener's parent field.
 */
package com.solrinor.school2015.main.mainpage;

import com.solrinor.school2015.utils.PullToRefreshGridView;

class RefreshListener implements PullToRefreshGridView.OnRefreshListener {
        final MainPageFragment parent;

        RefreshListener(MainPageFragment mainPageFragment){
            this.parent = mainPageFragment;
        }

        @Override
        public void onRefresh() {
            new HomeDataLoadTask(this).execute();
        }
    }
