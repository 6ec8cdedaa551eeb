/*
 * Toggles a stage checkbox when its grid cell is tapped, reaching it through the CheckBoxHolder
 * that the adapter stored in the cell's tag. It saves the state by position in stageChecked for
 * redraws and submission.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.view.View;
import android.widget.AdapterView;

class StageItemClickListener implements AdapterView.OnItemClickListener {
	final FindTutorFragment fragment;
	 
	StageItemClickListener(FindTutorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
	
		fragment.selectedHolder = (FindTutorFragment.CheckBoxHolder) arg1.getTag();
		fragment.selectedHolder.checkBox.toggle();
		fragment.stageChecked.put(position, fragment.selectedHolder.checkBox.isChecked());
	
	}
}
