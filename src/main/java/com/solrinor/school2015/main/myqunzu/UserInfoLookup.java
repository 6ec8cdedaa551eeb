/*
 * Supplies user display data to the chat library. The local DAO is checked first. On a miss, the
 * activity's static friendList is searched; a null nickname falls back to the user name. The
 * result is inserted into the DAO so later lookups for that id hit the cache. A missing portrait
 * gives a null URI, and an id found in neither source returns null.
 */
package com.solrinor.school2015.main.myqunzu;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import com.solrinor.school2015.main.myqunzu.db.UserInfo2;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

class UserInfoLookup  implements RongIM.UserInfoProvider 
  {
	final MainQunzuActivity activity;

    UserInfoLookup(MainQunzuActivity activity)
    {
      super();
      this.activity = activity;
    }
	  
	@Override
	public UserInfo getUserInfo(String userId) 
	{
		UserInfo userInfo = null;
		 UserInfo2 user = activity.userInfoDao.queryUser(userId);
	     if (user != null)
	     {
	        userInfo = new UserInfo(userId, user.getUserName(), user.getPortrait() == null ? null : Uri.parse(user.getPortrait()));
	     }
	      else //从好友列表中查找并存入缓存
	      {   
	    	 ArrayList<NoticeItem> friends = MainQunzuActivity.friendList;
	    	 if(friends != null &&friends.size()>0)
	    	 {
	    		 for (NoticeItem friend : friends)
	    		 {
	    			 if (friend.getUserId().equals(userId)) 
	    			 {
	    				 String displayName;
	    				 if (friend.getNickname() != null)
	    				 {
	    					 displayName = friend.getNickname();
	    				 }
	    				 else
	    				 {
	    					 displayName = friend.getUserName();
	    				 }
	    				 user = new UserInfo2(userId, displayName, friend.getAvatarUrl());
	    				 activity.userInfoDao.insertUser(user);
	    				 userInfo = new UserInfo(userId, displayName, friend.getAvatarUrl() == null ? null : Uri.parse(friend.getAvatarUrl()));
	    				 break;
	    			 }
	    		}
	    	 }
  		  
	     }
		return userInfo;
	}
  }
