/*
 * Keeps AddFriendsToQzActivity.checkedPositions in step with a friend row's check box, keyed by
 * the box's Integer tag.
 */
package com.solrinor.school2015.main.myqunzu;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class FriendCheckListener implements OnCheckedChangeListener {
	final AddFriendsToQzActivity activity;
	private final int position;
	FriendCheckListener(AddFriendsToQzActivity activity, int pos) {
		this.activity = activity;
		this.position = pos;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 添加到checkedPositions中
		if (isChecked) {
			// An existing key is not overwritten; AddFriendsClickListener later reads the keys as
			// indexes into the friends list.
			if (!this.activity.checkedPositions.containsKey(buttonView.getTag())) {
				this.activity.checkedPositions.put((Integer)buttonView.getTag(), this.position);
			}
		} else {
			this.activity.checkedPositions.remove((Integer)buttonView.getTag());
		}
	}

}
