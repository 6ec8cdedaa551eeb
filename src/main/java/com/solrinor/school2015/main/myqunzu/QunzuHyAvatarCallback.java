/*
 * Shows a loaded avatar in a QunzuHyList row only while the ImageView's tag equals the bitmap's
 * URL, so a view tagged for another URL keeps its image.
 */
package com.solrinor.school2015.main.myqunzu;

import android.graphics.Bitmap;
import android.widget.ImageView;

class QunzuHyAvatarCallback implements QunzuHyList.BitmapCallback{

	private final ImageView view;
	final QunzuHyList.MemberAdapter adapter;
	QunzuHyAvatarCallback(QunzuHyList.MemberAdapter adapter, ImageView avatar) {
		this.adapter = adapter;
		this.view = avatar;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		if(url.equals(this.view.getTag())){
			this.view.setImageBitmap(bitmap);
		}
	}

}
