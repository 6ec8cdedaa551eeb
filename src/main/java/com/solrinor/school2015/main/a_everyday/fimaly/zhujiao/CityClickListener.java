/*
 * Opens the city choice only once a province code is known. With no code it shows a toast.
 * Otherwise it asks TutorFragment to fetch that province's cities, and their reply opens the
 * picker in city mode.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class CityClickListener implements OnClickListener
{
    final TutorFragment fragment;

    CityClickListener(TutorFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        System.out.println("+++++++" + fragment.provinceCode);
        if (fragment.provinceCode == null)
        {
            Toast.makeText(fragment.context, "请先选择省份！", Toast.LENGTH_SHORT).show();
        }
        else
        {
            fragment.loadCities();   //加载城市信息
        }

    }

}
