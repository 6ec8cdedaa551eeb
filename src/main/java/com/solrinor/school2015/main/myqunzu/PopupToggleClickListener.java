/*
 * Toggles the activity's popup. If it is showing, it is dismissed. Otherwise initPopupWindow runs
 * first, then the popup is made focusable and outside-touchable and dropped below popupAnchor,
 * offset horizontally by the intrinsic width of the line drawable.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;

import com.solrinor.school2015.R;

class PopupToggleClickListener implements View.OnClickListener
  {
    final MainQunzuActivity activity;

    PopupToggleClickListener(MainQunzuActivity activity)
    {
      super();
      this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
      if ((activity.popupWindow != null) && activity.popupWindow.isShowing())
      {
        activity.popupWindow.dismiss();
      }
      else
      {
         activity.initPopupWindow();
         activity.popupWindow.setFocusable(true);
         activity.popupWindow.setOutsideTouchable(true);
         int w = activity.getResources().getDrawable(R.drawable.line).getIntrinsicWidth();
         activity.popupWindow.showAsDropDown(activity.popupAnchor, w, 0);
      }
    }

  }
