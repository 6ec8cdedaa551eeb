/*
 * Starts a join request for the group in a JoinQzActivity row, using that row's group id and name.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;
import android.view.View.OnClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class JoinQzItemClickListener implements OnClickListener{
	final JoinQzActivity.MemberAdapter holder;
	private final int position;

	JoinQzItemClickListener(JoinQzActivity.MemberAdapter holder, int pos) {
		this.holder = holder;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		this.holder.activity.groupId = this.holder.activity.members.get( this.position ).getGroupId();
		try {
			// Encoded twice, so "a b" becomes "a+b" and then "a%2Bb"; on failure groupName keeps
			// its earlier value.
			this.holder.activity.groupName = URLEncoder.encode
					(URLEncoder.encode(this.holder.activity.members.get( this.position ).getQzmc(), "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//记录被点击的位置
		this.holder.activity.followView.setTag(this.position);
		//请求加入群组
		this.holder.activity.requestJoinGroup();
	}

}
