/*
 * Handles a pick in the subject list. The chosen name from subjectNames is compared with the text
 * of the "tv_subjects" view in each itemViews entry; a match shows a toast and leaves the dialog
 * open. Otherwise the name goes into the TextView given at construction and the dialog closes.
 */
package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class SubjectItemClickListener implements AdapterView.OnItemClickListener{
	final AddResultActivit activity;
	private final TextView tv;
	SubjectItemClickListener(AddResultActivit a, TextView tv1){
		activity = a;
		tv = tv1;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String tv_subjects;
		System.out.println("======mList.size()===="+activity.itemViews.size());
		for (int i = 0; i < activity.itemViews.size(); i++) {
			tv_subjects = ((TextView)activity.itemViews.get(i).get("tv_subjects")).getText().toString();
			System.out.println(activity.subjectNames[position]+"======tv_subjects.getText().toString()===="+tv_subjects);
			if (activity.subjectNames[position].equals(tv_subjects)) {
				Toast.makeText(activity, activity.subjectNames[position]+"已经添加了",Toast.LENGTH_SHORT).show();
				return;
			}
		}
		tv.setText(activity.subjectNames[position]);
		activity.dialog.dismiss();
	}
}
