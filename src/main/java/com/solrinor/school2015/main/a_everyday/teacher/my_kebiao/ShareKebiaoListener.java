/*
 * Opens the share-to-friends screen for the schedule on the tapped row, passing its id under the
 * extra key kbbh.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.content.Intent;
import android.view.View;

import com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinag_MyFriendsActivity;

class ShareKebiaoListener implements View.OnClickListener{
    final MykebiaoMainActivity.ScheduleAdapter holder;
    ShareKebiaoListener(MykebiaoMainActivity.ScheduleAdapter holder){this.holder=holder;}
    @Override
    public void onClick(View v) {
        // The tag must be the row position as an Integer. It is stored in statusPosition and then
        // used to pick the item.
        holder.activity.statusPosition = (Integer) v.getTag();
        Intent go_kebiaoFenxiangActivity = new Intent(holder.activity, Fenxinag_MyFriendsActivity.class);
        go_kebiaoFenxiangActivity.putExtra("kbbh", holder.activity.items.get(holder.activity.statusPosition).getKebiaoId());
        holder.activity.startActivity(go_kebiaoFenxiangActivity);
    }
}
