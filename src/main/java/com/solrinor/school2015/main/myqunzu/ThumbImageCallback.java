/*
 * Sets a downloaded bitmap on the ImageView only if the view's tag still equals the bitmap's URL,
 * so results for a view that has since been retagged are ignored.
 */
package com.solrinor.school2015.main.myqunzu;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThumbImageCallback implements MyQunzuInfoActivity.BitmapCallback {

    final MyQunzuInfoActivity.GroupInfoHandler owner;
    private final ImageView imageView;

    ThumbImageCallback(MyQunzuInfoActivity.GroupInfoHandler owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // url is dereferenced for equals and must be non-null. A null bitmap with a matching tag
        // clears the image.
        if (url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
