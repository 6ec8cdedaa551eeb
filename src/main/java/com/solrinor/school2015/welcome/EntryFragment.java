/*
 * Last page of the guide pager. Its single button starts MainActivity and then messages
 * guijiActivity, whose handler closes the guide screen on any message.
 */
package com.solrinor.school2015.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.mainpage.MainActivity;

public class EntryFragment extends Fragment implements View.OnClickListener {
	View rootView;
	ImageButton jinruButton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.three, null);
		jinruButton = (ImageButton) rootView.findViewById(R.id.jinru);
		jinruButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View arg0) {
		startActivity(new Intent(this.getActivity(), MainActivity.class));
		Message msg = new Message();
		msg.what = 100;
		// getHandler returns the static handler that guijiActivity sets in onCreate and clears in
		// onDestroy, and FinishHandler finishes the activity whatever what holds.
		guijiActivity.getHandler().sendMessage(msg);
	}

}
