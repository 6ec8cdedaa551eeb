/*
 * City-field click listener: it loads the cities only once a province code has been chosen;
 * otherwise it shows a short toast asking for a province first.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;
import android.widget.Toast;

class ProvinceCheckClickListener implements View.OnClickListener {
    final EditModeClickListener parent;
    ProvinceCheckClickListener(EditModeClickListener parent){
        this.parent = parent;
    }
    @Override
    public void onClick(View v) {
        if (parent.activity.provinceCode == null)
            Toast.makeText(parent.activity, "请先选择省份！",
                    Toast.LENGTH_SHORT).show();
        else
            parent.activity.loadCities();
    }
}
