/*
 * Puts the profile screen into edit mode. The phone, email and nickname fields become typeable
 * with visible cursors, all five fields get the spinner_work background, changeButton is swapped
 * for editLayout, and the province and city picker listeners are attached. CancelEditClickListener
 * undoes each of these steps.
 */
package com.solrinor.school2015.main.mainpage;

import android.text.InputType;
import android.view.View;

import com.solrinor.school2015.R;

class EditModeClickListener implements View.OnClickListener {
                final ChangeInfoActivity activity;
                EditModeClickListener(ChangeInfoActivity activity){
                    this.activity = activity;
                }
                @Override
                public void onClick(View v){
						activity.numberEdit.setCursorVisible(true);
                        activity.numberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        activity.emailEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        activity.emailEdit.setCursorVisible(true);
                        activity.nickNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        activity.nickNameEdit.setCursorVisible(true);
                        activity.nickNameEdit
                                .setBackgroundResource(R.drawable.spinner_work);
                        activity.emailEdit.setBackgroundResource(R.drawable.spinner_work);
                        activity.numberEdit.setBackgroundResource(R.drawable.spinner_work);
                        activity.provinceView.setBackgroundResource(R.drawable.spinner_work);
                        activity.cityView.setBackgroundResource(R.drawable.spinner_work);
                        activity.changeButton.setVisibility(View.GONE);
                        activity.editLayout.setVisibility(View.VISIBLE);
                        // Tapping province opens the picker in province mode; tapping city loads
                        // cities only once a province code is set. Both listeners reach the
                        // activity through this object's activity field.
                        activity.provinceView.setOnClickListener(new ResetCityClickListener(this));
                        activity.cityView.setOnClickListener(new ProvinceCheckClickListener(this));
                    }
				}
