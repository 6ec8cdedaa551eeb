/*
 * Handles list gestures for Fenxiang_Xtpt_FriendActivity. Pull-to-refresh only closes the refresh
 * indicator, and load-more fetches the next batch while hasMore holds.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import com.solrinor.school2015.utils.CustomListView;

class FriendRefreshListener
  implements CustomListView.OnRefreshListener
{
	final Fenxiang_Xtpt_FriendActivity activity;

  FriendRefreshListener(Fenxiang_Xtpt_FriendActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh()
  {
    this.activity.listView.onRefreshComplete();
  }

  @Override
  public void onLoadMore()
  {
    if (this.activity.hasMore)
    {
      this.activity.loadFriends();
      return;
    }
    // With no more data, the footer is closed without making a request.
    this.activity.listView.finishLoadMore();
  }
}
