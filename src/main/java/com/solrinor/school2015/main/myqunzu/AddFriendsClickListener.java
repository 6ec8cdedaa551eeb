/*
 * Collects the checked friends of AddFriendsToQzActivity into one id string, takes the new group's
 * id and name from NewQunzuActivity, encodes the name and asks the activity to join. The
 * activity's friends list, checkedPositions map and selectedIds buffer are shared with
 * FriendCheckListener, which fills the map.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;
import android.view.View.OnClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class AddFriendsClickListener implements OnClickListener{
	final AddFriendsToQzActivity activity;
	AddFriendsClickListener(AddFriendsToQzActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Each checked id is followed by a comma, so ids 3 and 7 give "3,7,". selectedIds is
		// rebuilt on every tap.
		activity.selectedIds.setLength(0);
		for (int i = 0; i < activity.friends.size(); i++) {
			if (activity.checkedPositions.containsKey(i)) {
				activity.selectedIds.append(activity.friends.get(i).getFriendId());
				activity.selectedIds.append(",");
			}
		}

		activity.groupId = NewQunzuActivity.getCreatedGroupId();
		activity.groupName = NewQunzuActivity.getNameText();
		try {
			// Encoding twice turns a space into "+" and then into "%2B", so "a b" is sent as
			// "a%2Bb"; if encoding fails, groupName keeps the raw name.
			activity.groupName = URLEncoder.encode(URLEncoder.encode(activity.groupName, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		activity.joinGroup();
	}
}
