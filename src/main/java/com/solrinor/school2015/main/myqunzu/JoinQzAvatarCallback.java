/*
 * Shows a loaded avatar in a JoinQzActivity row only while the ImageView's tag equals the bitmap's
 * URL, so a view tagged for another URL keeps its image.
 */
package com.solrinor.school2015.main.myqunzu;

import android.graphics.Bitmap;
import android.widget.ImageView;

class JoinQzAvatarCallback implements JoinQzActivity.BitmapCallback{

	private final ImageView view;
	final JoinQzActivity.MemberAdapter adapter;
	JoinQzAvatarCallback(JoinQzActivity.MemberAdapter adapter, ImageView avatar) {
		this.adapter = adapter;
		this.view = avatar;
	}
	@Override
	public void onBitmapReady(Bitmap bitmap, String url) {
		if(url.equals(this.view.getTag())){
			this.view.setImageBitmap(bitmap);
		}
	}

}
