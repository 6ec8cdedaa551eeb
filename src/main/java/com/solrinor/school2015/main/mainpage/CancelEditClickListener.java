/*
 * Leaves edit mode on the profile screen by writing the stored userInfo values back into the
 * fields, which drops any unsaved typing. It then locks the text fields and returns the buttons to
 * view mode. It is the counterpart of EditModeClickListener and reverses the input type, cursor,
 * background, visibility and picker listeners that one sets.
 */
package com.solrinor.school2015.main.mainpage;

import android.text.InputType;
import android.view.View;

import com.solrinor.school2015.R;

class CancelEditClickListener implements View.OnClickListener {
                final ChangeInfoActivity activity;

                CancelEditClickListener(ChangeInfoActivity activity){
                    this.activity = activity;
                }
                @Override
                public void onClick(View v) {
                    // With the listeners removed, tapping province or city no longer opens the
                    // picker; EditModeClickListener attaches them again.
                    activity.provinceView.setOnClickListener(null);
                    activity.cityView.setOnClickListener(null);
                    // With no userInfo loaded, the fields keep whatever text they hold now.
                    if (activity.userInfo != null) {
                        // An empty stored value shows the placeholder 暂未填写, which
                        // SaveInfoClickListener later refuses to accept.
                        if (activity.userInfo.getYhsj().equals(""))
                            activity.numberEdit.setText("暂未填写");
                        else {
                            activity.numberEdit.setText(activity.userInfo.getYhsj());
                        }
                        if (activity.userInfo.getYhyx().equals(""))
                            activity.emailEdit.setText("暂未填写");
                        else
                            activity.emailEdit.setText(activity.userInfo.getYhyx());
                        if (activity.userInfo.getNc().equals(""))
                            activity.nickNameEdit.setText("暂未填写");
                        else
                            activity.nickNameEdit.setText(activity.userInfo.getNc());
                        // If either the province name or the city name is missing, only the
                        // province view gets the prompt text, and the city view keeps its current
                        // text.
                        if (activity.userInfo.getShengmc().equals("")
                                || activity.userInfo.getShimc().equals("")) {
                            activity.provinceView.setText("请选择省份");
                        } else {
                            activity.provinceView.setText(activity.userInfo.getShengmc());
                            activity.cityView.setText(activity.userInfo.getShimc());
                        }
                    }
                    // An empty field is capped at 30 pixels wide; otherwise the cap is its length
                    // plus 15 ems, so an 11-character phone number allows 26 ems.
                    if (activity.nickNameEdit.getText().length() == 0)
                        activity.nickNameEdit.setMaxWidth(30);
                    else
                        activity.nickNameEdit.setMaxEms(activity.nickNameEdit.getText().length() + 15);
                    if (activity.numberEdit.getText().length() == 0)
                        activity.numberEdit.setMaxWidth(30);
                    else
                        activity.numberEdit.setMaxEms(activity.numberEdit.getText().length() + 15);
                    if (activity.emailEdit.getText().length() == 0)
                        activity.emailEdit.setMaxWidth(30);
                    else
                        activity.emailEdit.setMaxEms(activity.emailEdit.getText().length() + 15);
                    // The plain spinner background replaces edit mode's spinner_work and marks the
                    // fields as not editable.
                    activity.nickNameEdit.setBackgroundResource(R.drawable.spinner);
                    activity.emailEdit.setBackgroundResource(R.drawable.spinner);
                    activity.numberEdit.setBackgroundResource(R.drawable.spinner);
                    activity.provinceView.setBackgroundResource(R.drawable.spinner);
                    activity.cityView.setBackgroundResource(R.drawable.spinner);
                    activity.numberEdit.setCursorVisible(false);
                    activity.emailEdit.setCursorVisible(false);
                    // TYPE_NULL stops the keyboard from editing the field, so with the cursor
                    // hidden the fields act as labels.
                    activity.numberEdit.setInputType(InputType.TYPE_NULL);
                    activity.emailEdit.setInputType(InputType.TYPE_NULL);
                    activity.nickNameEdit.setCursorVisible(false);
                    activity.nickNameEdit.setInputType(InputType.TYPE_NULL);
                    // Brings back the change button and hides editLayout, restoring view mode.
                    activity.changeButton.setVisibility(View.VISIBLE);
                    activity.editLayout.setVisibility(View.GONE);
                }
            }
