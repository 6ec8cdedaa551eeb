/*
 * Feeds the topic list rows from the Bundles held in Layout1ListActivity.items and recycles row
 * views through a ViewHolder stored in each view's tag. The item count and contents are always
 * read live from the activity's list, so the adapter keeps no copy of its own.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

/**
 * 列表的数据显示的Adapter
 * 
 */
class Layout1Adapter extends BaseAdapter {
	/**
	 * Holds the owning activity, which is the source of both the data list and the layout
	 * inflater.
	 */
	final Layout1ListActivity activity;

	Layout1Adapter(Layout1ListActivity activity) {
		this.activity = activity;
	}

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
		Layout1ListActivity.ViewHolder viewHolder;
		if (convertView == null) {
			// ViewHolder is an inner class of the activity, so it must be created through an
			// activity instance.
			viewHolder = activity.new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.layout1_list_item, null);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_layout1_time);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_layout1_title);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_layout1_fbt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Layout1ListActivity.ViewHolder) convertView.getTag();
		}
		// The date, title and subtitle come from the Bundle keys "rq", "bt" and "fbt".
		viewHolder.timeView.setText(activity.items.get(position).getString("rq"));
		viewHolder.titleView.setText(activity.items.get(position).getString("bt"));
		viewHolder.countView.setText(activity.items.get(position).getString("fbt"));
		return convertView;
	}

}
