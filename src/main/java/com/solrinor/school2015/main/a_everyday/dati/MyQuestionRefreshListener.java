/*
 * Connects CustomListView gestures to MyQuestionFragment: pull-to-refresh just ends the refresh
 * indicator, and load-more calls loadPage while the fragment's canRefresh is true; otherwise it
 * only closes the footer.
 */
package com.solrinor.school2015.main.a_everyday.dati;

import com.solrinor.school2015.utils.CustomListView;

class MyQuestionRefreshListener implements CustomListView.OnRefreshListener {

	final MyQuestionFragment fragment;
	
	MyQuestionRefreshListener(MyQuestionFragment fragment) {

		this.fragment = fragment;

	}
	
	@Override
	public void onRefresh() {
		
		fragment.listView.onRefreshComplete();
		
	}

	@Override
	public void onLoadMore() {

		if(fragment.canRefresh){
			System.out.println(	"=====================================");
			fragment.loadPage();
		}else{
			fragment.listView.finishLoadMore();
		}
	}

}
