/*
 * Opens the shared picker for provinces. Clearing cityMode first makes showPickerDialog use the
 * province title and the province list.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import android.view.View;
import android.view.View.OnClickListener;

class ProvinceClickListener implements OnClickListener
{
    final TutorFragment fragment;

    ProvinceClickListener(TutorFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        fragment.cityMode = false;
        fragment.showPickerDialog();
    }

}
