/*
 * Handles the apply action on a JoinQzActivity member row. It takes the group id and name from the
 * intent extras qzbh and qzmc, double-encodes the member's user id and the group name, records the
 * row position on followView and calls requestJoinGroupByName.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;
import android.view.View.OnClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class JoinQzApplyListener implements OnClickListener{
	final JoinQzActivity.MemberAdapter holder;
	private final int position;

	JoinQzApplyListener(JoinQzActivity.MemberAdapter holder, int pos) {
		this.holder = holder;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		this.holder.activity.groupId = 
				this.holder.activity.getIntent().getStringExtra("qzbh");
		this.holder.activity.groupName = 
				this.holder.activity.getIntent().getStringExtra("qzmc");
		try {
			// The member's user id, not typed text, goes into searchKeyword; "a b" becomes
			// "a%2Bb".
			this.holder.activity.searchKeyword = URLEncoder.encode
					(URLEncoder.encode(this.holder.activity.members.get(this.position).getUserId(), "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			// The name comes from the intent, not from the row, so every row applies to the same
			// group.
			this.holder.activity.groupName = URLEncoder.encode
					(URLEncoder.encode(this.holder.activity.groupName, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//记录被点击的位置
		this.holder.activity.followView.setTag(this.position);
		//请求服务器
		this.holder.activity.requestJoinGroupByName();
	}

}
