/*
 * Click handler for a row's share button: copies the row position from the button's tag into the
 * screen's selectedPosition, then calls share(), which sends the request for that comment.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final Jz_kebiaoxinqingActivity.CommentListAdapter commentAdapter;
	
	ShareClickListener(Jz_kebiaoxinqingActivity.CommentListAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}
	
	@Override
	public void onClick(View v) {
		
		// getView resets this tag on every bind, so the position read here matches the row being
		// shown.
		commentAdapter.activity.selectedPosition = (Integer) v.getTag();
		
		System.out.println("=================================================================================="+commentAdapter.activity.selectedPosition);
		commentAdapter.activity.share();
		
	}
	
}
