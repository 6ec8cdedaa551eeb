/*
 * Applies paged list results to Layout3ChildsListActivity after closing the loading dialog. Code
 * 100 appends the received Bundles to activity.items. Code 1000 marks that no pages remain. Both
 * then refresh the empty state and the adapter. Codes 2000 and 3000 roll back the page counter and
 * show a toast.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

class ChildListHandler extends Handler {
	
	final Layout3ChildsListActivity activity;
	
		ChildListHandler(Layout3ChildsListActivity activity){
			this.activity = activity;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			LoadingDialogHelper.dismissDialog();
			// Refresh and load-more end for every code, so no indicator keeps spinning after an error.
			activity.refreshLayout.reset();
			activity.refreshLayout.finishLoadMore();
			// A failed request gives its page back, so the next load-more asks for it again.
			if (what == 2000 || what == 3000) activity.page--;
			if (what == 100) {
				ArrayList<Bundle> items = (ArrayList<Bundle>) msg.obj;
				// Bundles are appended to the existing list, so any clearing for a refresh has to
				// happen before this message arrives.
				for (Bundle bdl : items) {
					activity.items.add(bdl);
				}
				activity.updateEmptyState();
				activity.adapter.notifyDataSetChanged();
			} else if (what == 200) {

			} else if (what == 1000) {
				// 1000 carries no items; it only stops further paging and redraws with what is
				// already held.
				activity.hasMore = false;
				activity.updateEmptyState();
				activity.adapter.notifyDataSetChanged();
			} else if (what == 2000) {
				Toast.makeText(activity, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (what == 3000) {
				Toast.makeText(activity, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}
