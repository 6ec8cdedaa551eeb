/*
 * Adapts the activity's items list of Bundles to rows showing bt, rq and yds. The adapter holds no
 * data of its own: the count, the items and the row text all read activity.items. The activity
 * must therefore call notifyDataSetChanged after changing that list, as ChildListHandler does.
 * getView reuses rows through the activity's ViewHolder, stored as the view tag.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

class ChildListAdapter extends BaseAdapter {

		final Layout3ChildsListActivity activity;

		ChildListAdapter(Layout3ChildsListActivity activity) {
			this.activity = activity;
		}

		public int getCount() {
			return activity.items.size();
		}

		public Object getItem(int position) {
			return activity.items.get(position);
		}

		/**
		 * The position doubles as the id, so ids change whenever items shift.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Layout3ChildsListActivity.ViewHolder holder;
			if (convertView == null) {
				holder = activity.new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(
						R.layout.childs_teacher_activity_three_item_item, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_layout3_item_title);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_layout3_item_time);
				holder.countView = (TextView) convertView
						.findViewById(R.id.tv_layout3_item_read_count);
				convertView.setTag(holder);
			} else {
				holder = (Layout3ChildsListActivity.ViewHolder) convertView.getTag();
			}
			
			holder.titleView.setText(activity.items.get(position).getString("bt"));
			holder.timeView.setText(activity.items.get(position).getString("rq"));
			// Example: a yds of "8" shows 阅读(8), and a missing yds shows 阅读(null).
			holder.countView.setText("阅读("
					+ activity.items.get(position).getString("yds") + ")");
			return convertView;

		}
	}
