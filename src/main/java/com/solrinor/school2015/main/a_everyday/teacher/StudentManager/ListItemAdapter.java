/*
 * Adapter for the per-item student list. It reads rows straight from the activity's items field on
 * every call, so the list shown always matches that field. getView reuses recycled row views
 * through an ItemViewHolder kept in the view tag. It styles row 0 differently from the others and
 * fills four text fields from string keys of each Bundle. When ListItemHandler adds its label row,
 * that row is row 0, ahead of the first page of data.
 */
package com.solrinor.school2015.main.a_everyday.teacher.StudentManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

class ListItemAdapter extends BaseAdapter {
	final StudentManagerListItemAcitvity activity;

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
		StudentManagerListItemAcitvity.ItemViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered; the holder saves the four
		// findViewById lookups on every later bind.
		if (convertView == null) {
			holder = activity.new ItemViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.student_manager_list_item, null);
			// 找到四个控件的引用
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.tv_state);

			// Storing the holder in the tag is what lets the else branch get the lookups back from
			// a recycled view.
			convertView.setTag(holder);
		} else {
			holder = (StudentManagerListItemAcitvity.ItemViewHolder) convertView
					.getTag();
		}
		// Both branches set background, padding and text size on all four fields. A recycled view
		// may arrive with the other branch's styling, so dropping any one setting would let that
		// style leak into the wrong row.
		if (position == 0) {
			holder.nameView.setBackgroundColor(activity.getResources()
					.getColor(R.color.huises));
			holder.countView.setBackgroundColor(activity.getResources()
					.getColor(R.color.huises));
			holder.moneyView.setBackgroundColor(activity.getResources()
					.getColor(R.color.huises));
			holder.stateView.setBackgroundColor(activity.getResources()
					.getColor(R.color.huises));
			holder.nameView.setPadding(0, 20, 0, 20);
			holder.countView.setPadding(0, 20, 0, 20);
			holder.moneyView.setPadding(0, 20, 0, 20);
			holder.stateView.setPadding(0, 20, 0, 20);
			holder.nameView.setTextSize(18);
			holder.countView.setTextSize(18);
			holder.moneyView.setTextSize(18);
			holder.stateView.setTextSize(18);
		} else {
			holder.nameView.setBackgroundColor(activity.getResources()
					.getColor(R.color.baise));
			holder.countView.setBackgroundColor(activity.getResources()
					.getColor(R.color.baise));
			holder.moneyView.setBackgroundColor(activity.getResources()
					.getColor(R.color.baise));
			holder.stateView.setBackgroundColor(activity.getResources()
					.getColor(R.color.baise));
			holder.nameView.setPadding(0, 15, 0, 15);
			holder.countView.setPadding(0, 15, 0, 15);
			holder.moneyView.setPadding(0, 15, 0, 15);
			holder.stateView.setPadding(0, 15, 0, 15);
			holder.nameView.setTextSize(16);
			holder.countView.setTextSize(16);
			holder.moneyView.setTextSize(16);
			holder.stateView.setTextSize(16);
		}
		// Every Bundle, including the label row, needs these four keys; getString returns null for
		// a missing key.
		holder.nameView.setText(activity.items.get(position).getString("xm"));
		holder.countView.setText(activity.items.get(position).getString("kss"));
		holder.moneyView
				.setText(activity.items.get(position).getString("fybz"));
		holder.stateView
				.setText(activity.items.get(position).getString("jfqk"));
		return convertView;
	}

	ListItemAdapter(StudentManagerListItemAcitvity activity) {
		this.activity = activity;
	}
}
