/*
 * Renders activity.items as rows, each showing a dmmc label and a clickable area whose look
 * depends on zt. Rows are recycled through the activity's ViewHolder. Clicks on the area go to the
 * activity itself, and the area carries its row position as a tag for that listener.
 * FollowListHandler later updates that row's zt, and the adapter redraws it.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinor.school2015.R;

class FollowListAdapter extends BaseAdapter {

		final Layout3ListActivity activity;
		
		FollowListAdapter(Layout3ListActivity activity){
			this.activity = activity;
		}
		
		public int getCount() {
			return activity.items.size();
		}

		public Object getItem(int position) {
			return activity.items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Layout3ListActivity.ViewHolder holder;
			if (convertView == null) {
				holder = activity.new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(
						R.layout.layout3_update_list_item, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_guanzhu_name);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_ifgz);
				holder.container = (LinearLayout) convertView
						.findViewById(R.id.layout_ifgz);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_add);
				
				// The listener is set once, when the view is created; recycled views keep it.
				holder.container.setOnClickListener(activity);// 增加监听
				
				convertView.setTag(holder);
			} else {
				holder = (Layout3ListActivity.ViewHolder) convertView.getTag();
			}
			
			// This is set on every bind, not only on creation, because a recycled view may now
			// show a different position.
			holder.container.setTag(position);
			holder.titleView.setText(activity.items.get(position).getString(
					"dmmc"));

			// Only the string "0" gives the 关注 style with the add icon shown. Any other zt,
			// including a missing one, gives the 已关注 style with the icon gone. Both branches set
			// every property, so recycled rows keep no stale look.
			if ("0".equals(activity.items.get(position).getString("zt"))) {
				holder.timeView.setText("关注");

				holder.timeView.setTextColor(activity
						.getResources().getColor(R.color.heise));
				holder.imageView.setVisibility(View.VISIBLE);
				holder.container.setBackground(activity
						.getResources().getDrawable(R.drawable.spiner10));
			} else {
				holder.timeView.setText("已关注");
				holder.timeView.setTextColor(activity
						.getResources().getColor(R.color.huises));
				holder.imageView.setVisibility(View.GONE);
				holder.container.setBackground(activity
						.getResources().getDrawable(R.drawable.spinner));
			}
			return convertView;

		}
	}
