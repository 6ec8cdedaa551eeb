/*
 * Click handler for a row's delete button: records the row position from the button's tag and
 * opens the confirmation dialog; the deletion itself waits for the dialog's positive button.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final Jz_kebiaoxinqingActivity.CommentListAdapter commentAdapter;
	
	DeleteClickListener(Jz_kebiaoxinqingActivity.CommentListAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}
	
	@Override
	public void onClick(View v) {
		commentAdapter.activity.selectedPosition = (Integer) v.getTag();

		commentAdapter.activity.confirmDelete();
		
	}
	
}
