/*
 * Closes the held MainQunzuActivity whenever the view this listener is attached to is clicked, by
 * calling its finish method.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener
  {
    final MainQunzuActivity activity;

    ActivityFinishClickListener(MainQunzuActivity activity)
    {
      super();
      this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
      activity.finish();
    }
	  
  }
