/*
 * Click handler that finishes YiFaBuActivity on any click, whichever view it is attached to.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.view.View;

class YiFaBuFinishClickListener
  implements android.view.View.OnClickListener
{
  final YiFaBuActivity activity;

  YiFaBuFinishClickListener(YiFaBuActivity yiFaBuActivity)
  {
    activity = yiFaBuActivity;
  }

  @Override
  public void onClick(View view)
  {
    activity.finish();
  }
}
