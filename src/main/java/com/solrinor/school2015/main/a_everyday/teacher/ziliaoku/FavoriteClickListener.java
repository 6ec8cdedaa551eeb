/*
 * Handles a tap on a row's favourite icon. The row index comes from the view tag, and the item's
 * getIssave value decides what happens. A value of 1 only shows a toast; any other value opens a
 * dialog wired to FavoriteConfirmListener and FavoriteCancelListener.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.solrinor.school2015.R;

class FavoriteClickListener implements View.OnClickListener {
	final MaterialsMessageHub.ZiLiaoKuAdapter owner;

	FavoriteClickListener(MaterialsMessageHub.ZiLiaoKuAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.hub.position = (Integer) v.getTag();
		// Integer.parseInt throws NumberFormatException when getIssave is null or not a number.
		owner.hub.favState = Integer.parseInt(owner.hub.items
				.get(owner.hub.position).getIssave());
		System.out.println(owner.hub.position);
		// The icon is highlighted before the dialog asks; the cancel button resets it.
		v.setBackgroundResource(R.drawable.shoucang1);
		if (owner.hub.favState == 1) {
			v.setBackgroundResource(R.drawable.shoucang1);
			Toast.makeText(owner.hub.context, "已收藏！", Toast.LENGTH_SHORT)
					.show();
		} else {
			AlertDialog.Builder favDialog = new AlertDialog.Builder(
					owner.hub.context);
			favDialog.setMessage("你确定要收藏吗？");
			favDialog.setPositiveButton("确定", new FavoriteConfirmListener(this));
			favDialog.setNegativeButton("取消", new FavoriteCancelListener(this, v));
			favDialog.show();
		}
	}
}
