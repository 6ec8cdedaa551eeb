/*
 * Ties one avatar ImageView to a background image download: QunzuAdapter creates one per row and
 * gives it to ImageLoadTask, whose result arrives here on the main thread. A failed download
 * passes a null bitmap, which clears the image if the tag still matches.
 */
package com.solrinor.school2015.main.myqunzu;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AvatarBitmapSetter implements
		QunzuFragment.BitmapCallback {
	final QunzuFragment.QunzuAdapter adapter;
	private final ImageView imageView;

	AvatarBitmapSetter(QunzuFragment.QunzuAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String uri) {
		// 只在tag仍是该地址时设置图片
		if (uri.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
