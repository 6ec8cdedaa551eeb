/*
 * Click listener that dismisses the activity's pickerDialog without changing any selection; it
 * closes the same dialog that RegionItemClickListener closes after a choice.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
                DismissDialogClickListener(ChangeInfoActivity activity){
                    this.activity = activity;
                }

                final ChangeInfoActivity activity;
                @Override
                public void onClick(View v) {
                    activity.pickerDialog.dismiss();
                }
            }
