/*
 * Touch handler that closes GongGaoActivity's popup on any touch while it is showing, then sets
 * the field to null.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener
  implements android.view.View.OnTouchListener
{
  final GongGaoActivity activity;

  PopupDismissTouchListener(GongGaoActivity gongGaoActivity)
  {
    activity = gongGaoActivity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionevent)
  {
    if (activity.popupWindow != null && activity.popupWindow.isShowing())
    {
      activity.popupWindow.dismiss();
      activity.popupWindow = null;
    }
    // Returns false so the touched view still gets to handle the event.
    return false;
  }
}
