/*
 * Handles a tap on the exam picker: records the index, shows that exam's "ksmc" name in countView,
 * and closes the dialog.
 */
package com.solrinor.school2015.main.a_everyday.teacher.cheng_ji;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener
	{
		final ClassItem	classItem;

		PopupItemClickListener(ClassItem classItem)
		{
			this.classItem = classItem;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			classItem.selectedIndex = position;
			classItem.countView.setText(classItem.examList.get(position).getString("ksmc"));
			classItem.dialog.dismiss();
			
		}
	}
