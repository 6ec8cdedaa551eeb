/*
 * Pull-to-refresh listener for the xiangqingActivity grid: each pull starts a new GridRefreshTask
 * that reaches the activity through this listener.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import com.solrinor.school2015.utils.PullToRefreshGridView;

class GridRefreshListener implements PullToRefreshGridView.OnRefreshListener {

	final xiangqingActivity activity;
	
	GridRefreshListener(xiangqingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new GridRefreshTask(this).execute();
	}

}
