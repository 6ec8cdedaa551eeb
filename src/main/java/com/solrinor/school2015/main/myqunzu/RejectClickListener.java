/*
 * Handles the reject button on a group message row by copying that message's group and applicant
 * into GroupMessageFragment with status 0 and sending the same request the agree button uses.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;
import android.view.View.OnClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class RejectClickListener implements OnClickListener{
	final GroupMessageFragment.MessageAdapter holder;

	RejectClickListener(GroupMessageFragment.MessageAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The tag is the row position set in MessageAdapter.getView.
		final int pos = (Integer)v.getTag();
		holder.fragment.status = 0;
		holder.fragment.groupId = GroupMessageFragment.groupMessages.get(pos).getGroupId();
		try {
			holder.fragment.groupName = URLEncoder.encode(URLEncoder.encode(GroupMessageFragment.groupMessages.get(pos).getQzmc(), "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// joinGroup builds its URL from these fields, so all are set first; a 313 reply removes
		// the rows matching memberId and groupId.
		holder.fragment.memberId = GroupMessageFragment.groupMessages.get(pos).getUserId();
		holder.fragment.joinGroup();
	}
}
