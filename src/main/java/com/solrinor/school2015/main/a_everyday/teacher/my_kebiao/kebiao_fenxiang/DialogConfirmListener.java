package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.content.DialogInterface;

/**
 * Passes any click from its dialog to deleteFriend, whichever button was pressed.
 */
class DialogConfirmListener
  implements DialogInterface.OnClickListener
{
    final Fenxiang_Xtpt_FriendActivity activity;

  DialogConfirmListener(Fenxiang_Xtpt_FriendActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.deleteFriend();
  }
}
