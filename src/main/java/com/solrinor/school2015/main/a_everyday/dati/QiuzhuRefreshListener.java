/*
 * Connects CustomListView gestures to QiuzhuxiangqingActivity: pull-to-refresh posts code 900,
 * which the handler's common first steps answer by ending the refresh, and load-more calls
 * loadMore while canRefresh is true.
 */
package com.solrinor.school2015.main.a_everyday.dati;

import android.os.Message;

import com.solrinor.school2015.utils.CustomListView;

class QiuzhuRefreshListener implements CustomListView.OnRefreshListener{
	
	final QiuzhuxiangqingActivity activity;
	QiuzhuRefreshListener(QiuzhuxiangqingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		Message one = new Message();
		one.what = 900;
		activity.handler.sendMessage(one);
	}

	@Override
	public void onLoadMore() {
		if(activity.canRefresh == true){
			activity.loadMore();
			
		}else{
			activity.listView.finishLoadMore();
		}
	}
	
}
