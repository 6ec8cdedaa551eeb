/*
 * Opens the avatar change screen, handing it the server address, the user's identity, the avatar
 * directory and the head file name as intent extras.
 */
package com.solrinor.school2015.main.mainpage;

import android.content.Intent;
import android.view.View;

import com.solrinor.school2015.R;

class OpenChangeHeadListener implements View.OnClickListener {
	final MyInfoFragment fragment;

	OpenChangeHeadListener(final MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyInfoFragment.context,
				ChangeHeadActivity.class);
		// Extras are looked up by key, so each key here must match the name used wherever
		// ChangeHeadActivity reads it.
		intent.putExtra("ip", fragment.getResources().getString(
				R.string.http_ip));
		intent.putExtra("yhlx", fragment.identity);

		intent.putExtra("path", MyInfoFragment.avatarDir);
		intent.putExtra("headname1", MyInfoFragment.headName);
		fragment.startActivity(intent);

	}
}
