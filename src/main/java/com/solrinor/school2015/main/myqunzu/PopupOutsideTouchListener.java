/*
 * Dismisses the activity's popup and consumes the event when a touch lands outside it. Other
 * touches return false and pass through.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.MotionEvent;
import android.view.View;

class PopupOutsideTouchListener implements View.OnTouchListener
{
  final MainQunzuActivity activity;

  PopupOutsideTouchListener(MainQunzuActivity activity)
  {
    super();
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    boolean flag;
    //点击弹窗外部区域时关闭弹窗
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
    {
      activity.popupWindow.dismiss();
      flag = true;
    }
    else
    {
      flag = false;
    }
    return flag;
  }
}
