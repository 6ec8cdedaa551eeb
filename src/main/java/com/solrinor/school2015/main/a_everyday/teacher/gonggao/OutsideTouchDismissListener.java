/*
 * Touch handler for GongGaoActivity's popup that dismisses it when a touch lands outside it and
 * reports every other touch as unhandled.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchDismissListener implements View.OnTouchListener
  {
    final GongGaoActivity activity;

    OutsideTouchDismissListener(GongGaoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag = false;
        // Only ACTION_OUTSIDE dismisses the popup; unlike PopupDismissTouchListener, this leaves
        // the popupWindow field assigned.
        if (motionevent.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            activity.popupWindow.dismiss();
            flag = true;
        }
        return flag;
    }
}
