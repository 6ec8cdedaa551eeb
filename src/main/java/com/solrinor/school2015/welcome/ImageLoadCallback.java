/*
 * Delivers a loaded bitmap to one list ImageView, but only if the view's tag still equals the URL
 * that was loaded, so a view that has since been tagged for another URL keeps its own image.
 */
package com.solrinor.school2015.welcome;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadCallback implements MainPage_imgActivity.BitmapCallback {
    final MainPage_imgActivity.ImageListAdapter parent;
    private final ImageView imageView;

    ImageLoadCallback(MainPage_imgActivity.ImageListAdapter parent, ImageView imageView) {
        this.parent = parent;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap,String url) {
        if (url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
