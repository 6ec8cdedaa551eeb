/*
 * Opens Share_Activity with the static link, fbt and bt values that ChildItemHandler stores on its
 * first 100 message, and prefixes the bt with 【关注】. Until that message arrives, these statics hold
 * earlier values or null.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.content.Intent;
import android.view.View;

import com.solrinor.school2015.main.mainpage.Share_Activity;

class FollowShareClickListener implements View.OnClickListener {

		final Layout3ChildsListItemActivity activity;
		
		FollowShareClickListener(Layout3ChildsListItemActivity activity){
			this.activity = activity;
		}
		
		public void onClick(View v) {
			Intent intent = new Intent(
					activity,
					Share_Activity.class);
			intent.putExtra("http", Layout3ChildsListItemActivity.httpUrl);
			intent.putExtra("share_fbt",
					Layout3ChildsListItemActivity.subtitleText);
			intent.putExtra("share_bt", "【关注】" + Layout3ChildsListItemActivity.titleText);
			activity.startActivity(intent);
		}
	}
