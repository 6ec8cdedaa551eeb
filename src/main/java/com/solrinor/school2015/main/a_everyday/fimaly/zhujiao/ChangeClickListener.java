/*
 * Switches the tutor profile from display mode to edit mode. It starts the province load so the
 * picker will have data, hides the read-only text views, and shows the inputs and the
 * confirm/cancel row. TutorFragment reverses these visibility changes when the cancel button is
 * tapped and after a successful update.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import android.view.View;
import android.view.View.OnClickListener;

class ChangeClickListener implements OnClickListener
{
    final TutorFragment fragment;

    ChangeClickListener(TutorFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0)
    {

        // The load is asynchronous. Its reply only stores the list, which ProvinceClickListener's
        // picker reads later.
        fragment.loadProvinces();    //加载省份信息

        fragment.phoneView.setVisibility(View.GONE);    //电话
        fragment.courseView.setVisibility(View.GONE);   //教学课程
        fragment.gradeView.setVisibility(View.GONE);   //教学学段
        fragment.ratingView.setVisibility(View.GONE);  //评级
        fragment.regionView.setVisibility(View.GONE);  //地区
        fragment.phoneEdit.setVisibility(View.VISIBLE);  //电话
        fragment.ratingEdit.setVisibility(View.VISIBLE);    //评级
        fragment.courseGrid.setVisibility(View.VISIBLE);    //科目的
        fragment.stageGrid.setVisibility(View.VISIBLE);   //学段
        fragment.provinceView.setVisibility(View.VISIBLE);
        fragment.cityView.setVisibility(View.VISIBLE);
        fragment.btnLayout.setVisibility(View.VISIBLE);
    }

}
