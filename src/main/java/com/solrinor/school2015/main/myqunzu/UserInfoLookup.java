package com.solrinor.school2015.main.myqunzu;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import com.solrinor.school2015.main.myqunzu.db.UserInfo2;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

/**
 * Supplies user names and portraits to RongIM, from the local store first, then from the static
 * friend list.
 */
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
		UserInfo i = null;
		 UserInfo2 user = activity.userInfoDao.queryUser(userId);
	     if (user != null)
	     {
	        i = new UserInfo(userId, user.getUserName(), user.getPortrait() == null ? null : Uri.parse(user.getPortrait()));
	     }
	      else //从好友列表中查找并存入缓存
	      {   
	    	 ArrayList<NoticeItem> s = MainQunzuActivity.friendList;
	    	 if(s != null &&s.size()>0)
	    	 {
	    		 for (NoticeItem r : s)
	    		 {
	    			 if (r.getUserId().equals(userId)) 
	    			 {
	    				 String na;
	    				 if (r.getNickname() != null)
	    				 {
	    					 na = r.getNickname();
	    				 }
	    				 else
	    				 {
	    					 na = r.getUserName();
	    				 }
	    				 // Stores the match so later lookups hit the store. A non-null nickname
	    				 // wins over the user name. Returns null when no friend matches.
	    				 user = new UserInfo2(userId, na, r.getAvatarUrl());
	    				 activity.userInfoDao.insertUser(user);
	    				 i = new UserInfo(userId, na, r.getAvatarUrl() == null ? null : Uri.parse(r.getAvatarUrl()));
	    				 break;
	    			 }
	    		}
	    	 }
  		  
	     }
		return i;
	}
  }
