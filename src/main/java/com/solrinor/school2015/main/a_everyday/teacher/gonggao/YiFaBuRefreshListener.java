/*
 * RefreshableView hook that calls YiFaBuActivity's loadSent each time a refresh is triggered; the
 * activity does the loading.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import com.solrinor.school2015.utils.RefreshableView;

class YiFaBuRefreshListener
  implements RefreshableView.OnRefreshListener
{
  final YiFaBuActivity activity;

  YiFaBuRefreshListener(YiFaBuActivity yiFaBuActivity)
  {
    activity = yiFaBuActivity;
  }

  @Override
  public void onRefresh()
  {
    activity.loadSent();
  }
}
