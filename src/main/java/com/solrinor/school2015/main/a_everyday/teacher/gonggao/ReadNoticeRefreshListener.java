/*
 * RefreshableView hook that calls ReadNoticeFragment's loadNotices each time a refresh is
 * triggered; the reply arrives on its handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import com.solrinor.school2015.utils.RefreshableView;

class ReadNoticeRefreshListener
  implements RefreshableView.OnRefreshListener
{
  final ReadNoticeFragment fragment;

  ReadNoticeRefreshListener(ReadNoticeFragment readNoticeFragment)
  {
    fragment = readNoticeFragment;
  }

  @Override
  public void onRefresh()
  {
    fragment.loadNotices();
  }
}
