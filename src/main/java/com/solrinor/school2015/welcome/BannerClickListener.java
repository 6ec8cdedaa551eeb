/*
 * Handles a tap on one banner image and picks a screen from the two numbers the banner item
 * carried. Type 1 entries need a login: with no saved login the user goes to LoginActivity, with a
 * live session index 2 opens HouDeMainActivity and any other index opens MainPage_imgActivity, and
 * with a saved but inactive session an automatic login starts instead. Type 2 opens
 * MainPage_imgActivity directly, and any other type does nothing.
 */
package com.solrinor.school2015.welcome;

import android.content.Intent;
import android.view.View;

import com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu.HouDeMainActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.LoginHelper;

class BannerClickListener implements View.OnClickListener {
    final MainPageFragment owner;
    /**
     * Parsed from the item's getIfdl value in MainPageFragment.setupBanner, while index comes from
     * getOrder.
     */
    private final int type;
    private final int index;

    BannerClickListener(MainPageFragment owner, int listIdType, int listIdOther) {
        this.owner = owner;
        this.type = listIdType;
        this.index = listIdOther;
    }

    @Override
    public void onClick(View v) {
        //会员登录
        if (type == 1){
            if (!LoginHelper.hasSavedLogin(owner.context)) {
                owner.intent = new Intent(owner.context, LoginActivity.class);
                owner.intent.putExtra("from", "houdezaiwu");
                owner.startActivity(owner.intent);
            } else {
                if (AppSession.getInstance().isLoggedIn()) {
                    if (index == 2){
                        owner.intent = new Intent(owner.context, HouDeMainActivity.class);
                        owner.startActivity(owner.intent);
                    } else {
                        owner.intent = new Intent(owner.context,MainPage_imgActivity.class);
                        owner.startActivity(owner.intent);
                    }
                } else {
                    LoginHelper.autoLogin(owner.context,"");
                }
            }
        } else if (type == 2) {//直接跳转
            owner.intent = new Intent(owner.context,MainPage_imgActivity.class);
            owner.startActivity(owner.intent);
        }
    }
}
