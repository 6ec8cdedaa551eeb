/*
 * Shows ClassListFragment's exam Bundles as rows: ksmc as the title, and ksrq and jsrq joined by
 * an em dash as the date range. getCount and getItem return 0 and null while the fragment's list
 * is null.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

class ClassListAdapter extends BaseAdapter {

	final ClassListFragment fragment;
	
	ClassListAdapter(ClassListFragment fragment){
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
		ClassListFragment.ClassListViewHolder holder = null;
		if (convertView == null) {
			holder = fragment.new ClassListViewHolder();
			// Uses the inflater saved in the fragment's onCreateView, so rows can only be built
			// after that has run.
			convertView = fragment.inflater.inflate(R.layout.class_fragment_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ClassListFragment.ClassListViewHolder) convertView.getTag();
		}
		// Reads the fragment's list directly, so newly appended pages show up after each
		// notifyDataSetChanged.
		holder.titleView.setText(fragment.items.get(position).getString("ksmc"));
		holder.dateView.setText(fragment.items.get(position).getString("ksrq") +"—" + fragment.items.get(position).getString("jsrq"));
		return convertView;
	}
}
