/*
 * Handles a tap on a row's tag control: it takes the row index from the view tag, stores that
 * item's getWjbh and getWjmc in the hub, then calls loadSelectedTag.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;

class ItemTagClickListener implements View.OnClickListener {
	final MaterialsMessageHub.ZiLiaoKuAdapter owner;

	ItemTagClickListener(MaterialsMessageHub.ZiLiaoKuAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View w) {
		owner.hub.position = (Integer) w.getTag();
		owner.hub.selectedId = owner.hub.items
				.get(owner.hub.position).getWjbh().toString();
		owner.hub.fileName = owner.hub.items.get(owner.hub.position)
				.getWjmc().toString();
		owner.hub.loadSelectedTag();
	}
}
