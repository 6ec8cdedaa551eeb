package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
	 final FindTutorFragment outer;

	RegionItemClickListener(FindTutorFragment any) {
		outer = any;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		
		if (!outer.isCityMode) {
			// Positions match the lists because the dialog's name arrays were built from them in
			// order.
			String name = outer.provinceList.get(position).getCodeName();

			outer.provinceText.setText(name);
			outer.provinceCode = outer.provinceList.get(position).getCode();
			// A new province invalidates the city: the text is reset and cityCode becomes "0" so
			// submit refuses it. Cities for the new province are then loaded.
			outer.cityText.setText("请选择城市");
			outer.cityCode="0";
			outer.loadCities();
			
		} 
		else {
			String name = outer.cityList.get(position).getCodeName();
			outer.cityText.setText(name);
			outer.cityCode = outer.cityList.get(position).getCode();
		}
		outer.regionDialog.dismiss();
	
	}
}
