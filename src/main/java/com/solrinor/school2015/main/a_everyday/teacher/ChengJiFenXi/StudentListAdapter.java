/*
 * Shows StudentListFragment's class Bundles as rows, with zzmc as the name and xscount inside
 * "学生N人". getCount and getItem give 0 and null while the fragment's list is still null, which it
 * stays until the first reply with code 100.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

class StudentListAdapter extends BaseAdapter {
	
	final StudentListFragment fragment;
	
	StudentListAdapter(StudentListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (fragment.items != null) {
			count = fragment.items.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (fragment.items != null) {
			obj = fragment.items.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentListFragment.StudentViewHolder holder = null;
		if (convertView == null) {
			holder = fragment. new StudentViewHolder();
			// Depends on the inflater saved in the fragment's onCreateView.
			convertView = fragment.inflater.inflate(
					R.layout.students_fragment_tiem, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_zzmc);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_xscount);
			convertView.setTag(holder);
		} else {
			holder = (StudentListFragment.StudentViewHolder) convertView.getTag();
		}

		holder.nameView.setText(fragment.items.get(position).getString("zzmc"));
		// xscount is read with getString, so the Bundle has to hold it as a String; otherwise the
		// row shows "学生null人".
		holder.countView.setText("学生" + fragment.items.get(position).getString("xscount") + "人");

		return convertView;
	}
}
