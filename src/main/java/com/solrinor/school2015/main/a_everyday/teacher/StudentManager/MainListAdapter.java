/*
 * Adapter for the summary list. It reads rows from the activity's items field on each call, so
 * when a search replaces that list, the change shows on the next notifyDataSetChanged. Rows reuse
 * recycled views through a MainItemViewHolder kept in the view tag. Each row shows the zzmc value,
 * plus the rs and je values with fixed suffix strings appended.
 */
package com.solrinor.school2015.main.a_everyday.teacher.StudentManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

class MainListAdapter extends BaseAdapter {
	final StudentManagerMainActivity activity;

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentManagerMainActivity.MainItemViewHolder holder = null;
		if (convertView == null) {
			holder = activity.new MainItemViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.student_manager_item_layout, null);
			// 找到三个控件的引用
			holder.provinceView = (TextView) convertView
					.findViewById(R.id.tv_shengshi);
			holder.peopleView = (TextView) convertView
					.findViewById(R.id.tv_number_people);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (StudentManagerMainActivity.MainItemViewHolder) convertView
					.getTag();
		}

		// getString returns null for a missing key, so a row without rs or je shows the text null
		// followed by the suffix.
		holder.provinceView.setText(activity.items.get(position)
				.getString("zzmc"));
		holder.peopleView
				.setText(activity.items.get(position).getString("rs") + "人");
		holder.moneyView
				.setText(activity.items.get(position).getString("je") + "元");
		return convertView;
	}

	MainListAdapter(StudentManagerMainActivity activity) {
		this.activity = activity;
	}

}
