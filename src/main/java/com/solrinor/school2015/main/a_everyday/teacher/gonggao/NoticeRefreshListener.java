/*
 * RefreshableView hook that calls NoticeFragment's loadNotices each time a refresh is triggered;
 * the reply comes back through its handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import com.solrinor.school2015.utils.RefreshableView;

class NoticeRefreshListener
  implements RefreshableView.OnRefreshListener
{
  final NoticeFragment fragment;

  NoticeRefreshListener(NoticeFragment noticeFragment)
  {
    fragment = noticeFragment;
  }

  @Override
  public void onRefresh()
  {
    fragment.loadNotices();
  }
}
