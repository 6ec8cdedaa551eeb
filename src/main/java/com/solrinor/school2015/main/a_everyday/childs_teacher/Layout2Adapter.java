/*
 * Binds Layout2ListActivity.items to rows that show a title, a subtitle and an image. Rows are
 * recycled through a ViewHolder held in the view tag. All data is read live from the activity's
 * list.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

/**
 * getItemId returns the row position, so ids are not stable when items are inserted before a row.
 */
class Layout2Adapter extends BaseAdapter {
	final Layout2ListActivity activity;

	Layout2Adapter(Layout2ListActivity activity) {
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
		Layout2ListActivity.ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = activity.new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.childs_teacher_activity_two_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_layout2_title);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_layout2_content);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_layout2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Layout2ListActivity.ViewHolder) convertView.getTag();
		}
		// The title comes from "bt" and the body text from "fbt".
		viewHolder.titleView.setText(activity.items.get(position).getString("bt"));
		viewHolder.contentView.setText(activity.items.get(position).getString("fbt"));
		// ImageLoader loads the "img" URL into the recycled ImageView, so each bind replaces
		// whatever image the reused row showed before.
		ImageLoader.getInstance().displayImage(activity.items.get(position).getString("img"), viewHolder.iconView);
		return convertView;
	}
}
