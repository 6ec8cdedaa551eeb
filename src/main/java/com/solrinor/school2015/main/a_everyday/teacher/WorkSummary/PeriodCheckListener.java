/*
 * Turns the checked button of a period radio group into a numeric summary type stored on
 * WorkSummaryAddActivity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.widget.RadioGroup;

import com.solrinor.school2015.R;

class PeriodCheckListener implements RadioGroup.OnCheckedChangeListener {

    final WorkSummaryAddActivity activity;

    PeriodCheckListener(WorkSummaryAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The day, week, month and year buttons map to 1 through 4. Any other checked id,
        // including -1 when the group is cleared, leaves summaryType at its previous value.
        switch (checkedId) {
            case R.id.rb_day:
                //周期是日
                activity.summaryType = 1;
                break;
            case R.id.rb_week:
                //周期是周
                activity.summaryType = 2;
                break;
            case R.id.rb_month:
                //周期是月
                activity.summaryType = 3;
                break;
            case R.id.rb_year:
                //周期是年
                activity.summaryType = 4;
                break;
        }
    }
}
