/*
 * Click listener that finishes the HolidayActivity it was built with, whichever view was tapped.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
        final HolidayActivity parent;

        CloseActivityClickListener(HolidayActivity holidayActivity){
            this.parent = holidayActivity;
        }

        @Override
        public void onClick(View v) {
            parent.finish();// 关闭Activity
        }
    }
