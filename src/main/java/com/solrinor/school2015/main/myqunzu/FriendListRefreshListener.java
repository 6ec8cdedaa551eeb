/*
 * Links the list's pull and load-more gestures to the fragment. A pull only ends the refresh
 * indicator without reloading. Load-more fetches the next page until allLoaded is set, then just
 * closes the footer.
 */
package com.solrinor.school2015.main.myqunzu;

import com.solrinor.school2015.utils.CustomListView;

class FriendListRefreshListener implements CustomListView.OnRefreshListener 
 {
	final FriendListFragment fragment;
	
    FriendListRefreshListener(FriendListFragment fragment)
    {
      super();
      this.fragment = fragment;
    }
	  
	@Override
	public void onRefresh() 
	{
		fragment.listView.onRefreshComplete();
 	}

    @Override
    public void onLoadMore()
    {
      if(!fragment.allLoaded)
         fragment.loadFriends();
      else
    	    fragment.listView.finishLoadMore();
    }
 }
