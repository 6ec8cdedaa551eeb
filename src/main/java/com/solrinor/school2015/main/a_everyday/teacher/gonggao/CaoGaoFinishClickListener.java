/*
 * Click handler that closes GongGaoCaoGaoActivity by calling finish on it, whichever view it is
 * attached to.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.view.View;

class CaoGaoFinishClickListener
  implements android.view.View.OnClickListener
{
  final GongGaoCaoGaoActivity activity;

  CaoGaoFinishClickListener(GongGaoCaoGaoActivity gongGaoCaoGaoActivity)
  {
    activity = gongGaoCaoGaoActivity;
  }

  @Override
  public void onClick(View view)
  {
    activity.finish();
  }
}
