/*
 * Province-field click listener: it clears selectingCity and opens the picker, so
 * RegionItemClickListener treats the next tap as a province choice.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;

class ResetCityClickListener implements View.OnClickListener {
                final EditModeClickListener parent;
                ResetCityClickListener(EditModeClickListener parent){
                	this.parent = parent;
                }
                @Override
                public void onClick(View v){
                    parent.activity.selectingCity = false;
                    parent.activity.showPickerDialog();}}
