/*
 * Click listener for a row button that copies the row index stored in the clicked view's tag into
 * the activity's selectedIndex, then calls the activity's share method.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.view.View;

class TagPositionClickListener implements View.OnClickListener {

	final kebiaoxinqingActivity.ScheduleAdapter adapter;
	
	TagPositionClickListener(kebiaoxinqingActivity.ScheduleAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		// The tag must be an Integer. A null tag throws on unboxing, and any other type throws
		// ClassCastException.
		adapter.getActivity().selectedIndex = (Integer) view.getTag();
        System.out.println("=================================================================================="+adapter.getActivity().selectedIndex);
        
		adapter.getActivity().share();

	}

}
