/*
 * Negative-button handler of the favourite dialog: it sets the tapped icon back to
 * R.drawable.shoucang, undoing the highlight FavoriteClickListener applied, then dismisses the
 * dialog.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.content.DialogInterface;
import android.view.View;

import com.solrinor.school2015.R;

class FavoriteCancelListener implements android.content.DialogInterface.OnClickListener {
	final FavoriteClickListener owner;
	private final View anchor;

	FavoriteCancelListener(FavoriteClickListener owner, View anchor) {
		this.owner = owner;
		this.anchor = anchor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		anchor.setBackgroundResource(R.drawable.shoucang);
		dialog.dismiss();
	}
}
