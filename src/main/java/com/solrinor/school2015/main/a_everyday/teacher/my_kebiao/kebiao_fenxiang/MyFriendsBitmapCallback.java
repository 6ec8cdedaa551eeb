/*
 * Receives a bitmap that finished loading for a my-friends row. It shows the bitmap only if the
 * row's ImageView is still tagged with the key the bitmap was loaded for.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.graphics.Bitmap;
import android.widget.ImageView;

class MyFriendsBitmapCallback implements com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinag_MyFriendsActivity.BitmapCallback {

    MyFriendsBitmapCallback(com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinag_MyFriendsActivity.FriendListAdapter friendlistadapter, ImageView imageview) {
        owner = friendlistadapter;
        imageView = imageview;
    }

    public void onBitmapReady(Bitmap bitmap, String s) {
        // If the tag has changed since the load began, for example because the row view was
        // reused, the bitmap is dropped. Since equals is called on s, s must not be null.
        if(s.equals(imageView.getTag()))
            imageView.setImageBitmap(bitmap);
    }

    final com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinag_MyFriendsActivity.FriendListAdapter owner;
    private final ImageView imageView;
}
