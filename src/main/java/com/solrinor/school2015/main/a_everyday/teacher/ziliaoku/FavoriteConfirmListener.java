/*
 * Confirm-button handler for adding a favourite. It copies the chosen item's name, getWjdx value,
 * getWjbh id and getWjms text into the hub's fields, then calls submitFavorite.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.content.DialogInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class FavoriteConfirmListener implements android.content.DialogInterface.OnClickListener {
	final FavoriteClickListener owner;

	FavoriteConfirmListener(FavoriteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The name and getWjms text are URL-encoded twice in UTF-8. For example, a space
			// becomes "+" and then "%2B", and "%" becomes "%25" and then "%2525".
			owner.owner.hub.fileName = URLEncoder
					.encode(URLEncoder.encode(owner.owner.hub.items
							.get(owner.owner.hub.position).getWjmc()
							.toString(), "UTF-8"), "UTF-8");
			owner.owner.hub.favType = owner.owner.hub.items
					.get(owner.owner.hub.position).getWjdx().toString();
			System.out.println(owner.owner.hub.items
					.get(owner.owner.hub.position).getWjbh().toString());
			owner.owner.hub.selectedId = owner.owner.hub.items
					.get(owner.owner.hub.position).getWjbh().toString();
			owner.owner.hub.favExtra = URLEncoder.encode(URLEncoder.encode(
					owner.owner.hub.items.get(owner.owner.hub.position)
							.getWjms().toString(), "UTF-8"), "UTF-8");
			System.out.println(owner.owner.hub.fileName
					+ owner.owner.hub.favType + owner.owner.hub.selectedId
					+ owner.owner.hub.favExtra);
			owner.owner.hub.submitFavorite();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
}
