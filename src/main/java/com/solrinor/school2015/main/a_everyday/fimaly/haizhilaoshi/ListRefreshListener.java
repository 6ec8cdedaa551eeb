/*
 * Forwards the custom list's pull-to-refresh to the fragment's message reload, and answers a
 * load-more request by removing the list footer.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import com.solrinor.school2015.utils.CustomListView;

//listview监听
class ListRefreshListener implements CustomListView.OnRefreshListener{ 
			TeacherMessageFragment fragment;
			ListRefreshListener(TeacherMessageFragment fragment){
				this.fragment=fragment;
			}
			public void onRefresh(){			
				fragment.loadMessages();
			}
			
			@Override
			public void onLoadMore() {
				fragment.listView.removeFooter();
			}
		}
