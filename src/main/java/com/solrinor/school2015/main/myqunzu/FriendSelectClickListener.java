/*
 * Marks the friend at the position given at construction as selected on tap; it sets the flag and
 * never clears it.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;
import android.view.View.OnClickListener;

class FriendSelectClickListener implements OnClickListener {
	final AddFriendsToQzActivity.FriendAdapter adapter;
	private final int position;

	FriendSelectClickListener(AddFriendsToQzActivity.FriendAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		this.adapter.activity.friends.get(this.position).setSelected(true);
	}

}
