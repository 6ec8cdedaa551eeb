/*
 * Click listener for a row button that stores the clicked view's Integer tag as the activity's
 * selectedIndex, then calls the activity's cancelShare method.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.view.View;

class TagPositionRefreshClickListener implements View.OnClickListener {
	
	final kebiaoxinqingActivity.ScheduleAdapter adapter;
	TagPositionRefreshClickListener(kebiaoxinqingActivity.ScheduleAdapter adapteradapter){
		this.adapter = adapteradapter;
	}
	@Override
	public void onClick(View view) {
		adapter.getActivity().selectedIndex = (Integer) view.getTag();
        System.out.println("=================================================================================="+adapter.getActivity().selectedIndex);
        
        // selectedIndex is assigned before this call, so the activity already holds this row's
        // index while cancelShare runs.
        adapter.getActivity().cancelShare();
	}

}
