/*
 * Toggles the checkbox of a tapped ClassItem row and stores the new state in that ClassItem's
 * checkedMap under the row position.
 */
package com.solrinor.school2015.main.a_everyday.teacher.cheng_ji;

import android.view.View;
import android.widget.AdapterView;

class CheckItemClickListener implements AdapterView.OnItemClickListener
	{
		final ClassItem	classItem;

		CheckItemClickListener(ClassItem classItem)
		{
			this.classItem = classItem;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			ClassItem.SubjectViewHolder viewHolder = (ClassItem.SubjectViewHolder) view.getTag();
			// The holder comes from the row's tag, so the toggle and the stored value agree.
			viewHolder.checkBox.toggle();
			classItem.checkedMap.put(position, viewHolder.checkBox.isChecked());
		}
	}
