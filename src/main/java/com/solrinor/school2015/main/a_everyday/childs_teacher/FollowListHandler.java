/*
 * Applies follow-list results to Layout3ListActivity after closing the loading dialog. Code 100
 * installs a new items list, 200 updates one row's zt, and 1000 redraws with what is held. Codes
 * 2000 and 3000 show a toast. Unlike ChildListHandler, it touches no refresh layout and no page
 * counter.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

class FollowListHandler extends Handler {
		
		final Layout3ListActivity activity;
		
		FollowListHandler(Layout3ListActivity activity){
			this.activity = activity;
		}
		
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			LoadingDialogHelper.dismissDialog();

			if (what == 100) {
				// The list object is replaced, not filled. The adapter reads activity.items on
				// each call, so after the notify below it sees the new list.
				activity.items = (ArrayList<Bundle>) msg.obj;
				activity.updateBackground();
				activity.adapter.notifyDataSetChanged();
			} else if (what == 200) {
				// Updates the row at activity.position with activity.zt. Both must be set
				// before the request, and the list object itself is kept.
				activity.items.get(activity.position).putString("zt", activity.zt);
				activity.adapter.notifyDataSetChanged();
			} else if (what == 1000) {
				// 1000 brings no data and leaves items unchanged.
				activity.updateBackground();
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
