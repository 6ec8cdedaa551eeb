package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AvatarImageCallback implements TutorFragment.BitmapCallback {

    final TutorFragment.TutorHandler owner;
    private final ImageView imageView;

    AvatarImageCallback(TutorFragment.TutorHandler owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // Only the view still tagged with this url gets the image.
        if (url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
