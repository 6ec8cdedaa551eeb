/*
 * Asks for confirmation before removing a QunzuHyList member. The dialog's confirm button goes to
 * KickOutConfirmListener with this row's position, and its cancel button only dismisses.
 */
package com.solrinor.school2015.main.myqunzu;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class KickOutClickListener implements OnClickListener{

	final QunzuHyList.MemberAdapter adapterHolder;
	private final int position;

	KickOutClickListener(QunzuHyList.MemberAdapter adapterHolder, int pos) {
		this.adapterHolder = adapterHolder;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {

		new AlertDialog.Builder(this.adapterHolder.activity).setTitle("提示").setIcon(android.R.drawable.ic_dialog_info)
		.setMessage("确定踢出群组吗？")
		.setPositiveButton("确定", new KickOutConfirmListener(this, this.position))
		.setNegativeButton("取消", new DialogCancelListener(this))
		.show();
	}

}
