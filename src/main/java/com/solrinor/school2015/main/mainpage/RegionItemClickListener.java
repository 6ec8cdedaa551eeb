/*
 * Handles a tap in the region picker list, whose mode comes from the activity's selectingCity
 * flag. In both modes it puts the tapped name and code into the activity and closes the picker.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
                final ChangeInfoActivity activity;

                RegionItemClickListener(ChangeInfoActivity activity){
                    this.activity = activity;
                }
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // Picking a province resets the city to its prompt text with code "0", which
                    // SaveInfoClickListener rejects, and then loads that province's cities.
                    if (!activity.selectingCity) {
                        // arg2 is the tapped position and indexes the list for the current mode.
                        activity.provinceView.setText(activity.provinceList.get(arg2).getCodeName());
                        activity.provinceCode = activity.provinceList.get(arg2).getCodeValue();
                        activity.cityView.setText("请选择城市");
                        activity.cityCode = "0";
                        activity.loadCities();
                    } else {
                        activity.cityView.setText(activity.cityList.get(arg2).getCodeName());
                        activity.cityCode = activity.cityList.get(arg2).getCodeValue();
                    }
                    activity.pickerDialog.dismiss();
                }
            }
