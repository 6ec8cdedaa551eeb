/*
 * On any touch, dismisses the activity's popup if it is showing and clears the reference. It
 * returns false so that the touched view still handles the event.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener
  {
    final MainQunzuActivity activity;

    PopupDismissTouchListener(MainQunzuActivity activity)
    {
      super();
      this.activity = activity;
    }
	  
    @Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if ((activity.popupWindow != null) && activity.popupWindow.isShowing())
		{
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
			
		return false;
	}
  }
