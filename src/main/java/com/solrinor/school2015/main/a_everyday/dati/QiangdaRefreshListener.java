/*
 * Connects CustomListView gestures to QiangdaxiangqingActivity: pull-to-refresh sends message code
 * 900 to the activity's handler, and load-more calls loadMore while listEnabled is true; otherwise
 * it only closes the footer.
 */
package com.solrinor.school2015.main.a_everyday.dati;

import android.os.Message;

import com.solrinor.school2015.utils.CustomListView;

class QiangdaRefreshListener implements CustomListView.OnRefreshListener{
	
	final QiangdaxiangqingActivity activity;
	QiangdaRefreshListener(QiangdaxiangqingActivity activity){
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
		if(activity.listEnabled == true){
			activity.loadMore();
			
		}else{
			activity.listView.finishLoadMore();
		}
	}
	
}
