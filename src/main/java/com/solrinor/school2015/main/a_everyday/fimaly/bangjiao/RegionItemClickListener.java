/*
 * Applies a row picked in the region dialog, with isCityMode choosing between province and city.
 * The position indexes provinceList or cityList directly, matching the name arrays the dialog's
 * adapters show, and the dialog closes afterward in both cases.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
	 final FindTutorFragment fragment;

	RegionItemClickListener(FindTutorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		
		if (!fragment.isCityMode) {
			String name = fragment.provinceList.get(position).getCodeName();

			fragment.provinceText.setText(name);
			fragment.provinceCode = fragment.provinceList.get(position).getCode();
			fragment.cityText.setText("请选择城市");
			// The city is reset to "0" so submitting is refused until a city of the new province
			// is picked.
			fragment.cityCode="0";
			fragment.loadCities();
			
		} 
		else {
			String name = fragment.cityList.get(position).getCodeName();
			fragment.cityText.setText(name);
			fragment.cityCode = fragment.cityList.get(position).getCode();
		}
		fragment.regionDialog.dismiss();
	
	}
}
