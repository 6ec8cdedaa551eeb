/*
 * Shows a loaded avatar bitmap in an ImageView, but only while the view's tag still equals the URL
 * the bitmap came from.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AvatarImageCallback implements MyFriendsActivity.BitmapCallback {

    final MyFriendsActivity.FriendsAdapter adapter;
	private final ImageView imageView;

    AvatarImageCallback(MyFriendsActivity.FriendsAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap, String url) {
		// Rows get rebound, so a late image for an older URL is dropped here instead of replacing
		// the current one.
		if(url.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
