/*
 * Receives a bitmap that finished loading for an Xtpt friend row. It shows the bitmap only if the
 * row's ImageView is still tagged with the key the bitmap was loaded for.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.graphics.Bitmap;
import android.widget.ImageView;

class XtptBitmapCallback implements com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.BitmapLoadListener {

    XtptBitmapCallback(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.FriendAdapter friendadapter, ImageView imageview) {
        owner = friendadapter;
        imageView = imageview;
    }

    public void onBitmapLoaded(Bitmap bitmap, String s) {
        // A mismatched tag means the view has moved on to another key, so the bitmap is dropped by
        // the else branch. Calling equals on s requires s to be non-null.
        if(s.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
            return;
        } else {
            return;
        }
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity.FriendAdapter owner;
    private final ImageView imageView;
}
