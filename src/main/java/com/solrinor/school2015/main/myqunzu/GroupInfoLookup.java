/*
 * Resolves a group id for the chat library by scanning the activity's static groupList. On a
 * match, it records the id as the activity's current group and calls refreshGroupInfo before
 * building the Group. A null or empty list, or no matching id, returns null.
 */
package com.solrinor.school2015.main.myqunzu;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import com.solrinor.school2015.utils.NoticeItem;

class GroupInfoLookup  implements RongIM.GroupInfoProvider
  {
    final MainQunzuActivity activity;

    GroupInfoLookup(MainQunzuActivity activity)
    {
      super();
      this.activity = activity;
    }

    public Group getGroupInfo(String groupId)
    {
      Group group = null;
      if (MainQunzuActivity.groupList != null && MainQunzuActivity.groupList.size() > 0)
      {
         for (NoticeItem item : MainQunzuActivity.groupList)
         {
           if (item.getGroupId().equals(groupId))
           {
             activity.currentGroupId = groupId;
             activity.refreshGroupInfo();
             group = new Group(item.getGroupId(), item.getQzmc(), Uri.parse(item.getGroupPortrait()));
             break;
           }
         }
      }
      return group;
    }
  }
