/*
 * Dialog button listener that holds the details activity but takes no action when the button is
 * clicked.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final kebiaoxinqingActivity activity;
	CancelClickListener(kebiaoxinqingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
        
	}

}
