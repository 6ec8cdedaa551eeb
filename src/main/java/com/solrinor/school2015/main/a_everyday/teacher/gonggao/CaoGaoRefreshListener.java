/*
 * RefreshableView hook that calls the activity's loadDrafts each time a refresh is triggered; the
 * activity does all the loading.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import com.solrinor.school2015.utils.RefreshableView;

class CaoGaoRefreshListener
  implements RefreshableView.OnRefreshListener
{
  final GongGaoCaoGaoActivity activity;

  CaoGaoRefreshListener(GongGaoCaoGaoActivity gongGaoCaoGaoActivity)
  {
    activity = gongGaoCaoGaoActivity;
  }

  @Override
  public void onRefresh()
  {
    activity.loadDrafts();
  }
}
