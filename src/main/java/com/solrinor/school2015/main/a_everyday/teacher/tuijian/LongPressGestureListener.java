package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Forwards long presses to the owner's long-click listener, if one is set.
 */
class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ImageZoomAttacher owner;

    LongPressGestureListener(final ImageZoomAttacher owner) {
        this.owner = owner;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Without a listener the long press is ignored; the view passed is the owner's image view.
        if (null != owner.longClickListener)
            owner.longClickListener.onLongClick(owner.getImageView());
    }
}
