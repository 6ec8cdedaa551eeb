/*
 * Sets a downloaded bitmap on a row's avatar ImageView only if the view's tag still matches the
 * key passed back, guarding recycled list rows.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.graphics.Bitmap;
import android.widget.ImageView;

class XtptAvatarLoadCallback implements Xtpt_FriendActivity.BitmapCallback {
    final Xtpt_FriendActivity.FriendListAdapter adapter;
    private final ImageView avatarView;

    XtptAvatarLoadCallback(Xtpt_FriendActivity.FriendListAdapter friendListAdapter, ImageView imageView)
    {
        super();
        adapter = friendListAdapter;
        avatarView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String s)
    {
        // only set the bitmap if the view still shows the same item
        if(s.equals(avatarView.getTag()))
            avatarView.setImageBitmap(bitmap);
    }
}
