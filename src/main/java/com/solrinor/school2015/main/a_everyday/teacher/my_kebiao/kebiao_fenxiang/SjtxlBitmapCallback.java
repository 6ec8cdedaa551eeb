/*
 * Receives a bitmap that finished loading for a sjtxl friend row. It shows the bitmap only if that
 * row's ImageView still carries the tag the load was started for.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SjtxlBitmapCallback implements com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinang_Sjtxl_FriendActivity.BitmapLoadCallback {
    SjtxlBitmapCallback(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinang_Sjtxl_FriendActivity.SjtxlAdapterHolder sjtxladapterholder, ImageView imageview) {
        owner = sjtxladapterholder;
        imageView = imageview;
    }

    public void onBitmapLoaded(Bitmap bitmap, String s) {
        // A changed tag means the ImageView now belongs to a different key, so the stale bitmap is
        // ignored. s must not be null, because equals is called on it.
        if(s.equals(imageView.getTag()))
            imageView.setImageBitmap(bitmap);
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinang_Sjtxl_FriendActivity.SjtxlAdapterHolder owner;
    private final ImageView imageView;
}
