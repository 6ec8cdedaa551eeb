/*
 * Feeds the training-institution list: every row is one Bundle from the activity's items list.
 * Views are recycled through an ItemHolder kept in each row's tag, so the lookups run only when a
 * row is first inflated. Each bind loads the "img" URL through the shared ImageLoader and copies
 * four string fields into the text views.
 */
package com.solrinor.school2015.main.a_everyday.TeSePeiXun;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

class ItemAdapter extends BaseAdapter {
	
	final TesePeixun_Activity activity;

	ItemAdapter(TesePeixun_Activity _activity) {
		activity = _activity;
	}

	@Override
	public int getCount() {
		// Reads activity.items on every call, so when the activity swaps in a new list, the
		// adapter shows it after notifyDataSetChanged.
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids, so the position stands in as the id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		TesePeixun_Activity.ItemHolder holder;
		if (view == null) {
			holder = activity.new ItemHolder();
			// Inflated without a parent, so the row's layout parameters are not taken from the
			// ListView.
			view = activity.getLayoutInflater().inflate(R.layout.te_se_pei_xun_item, null);
			holder.imageView = (ImageView) view.findViewById(R.id.iv);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.contentView = (TextView) view.findViewById(R.id.tv_content);
			holder.countView = (TextView) view.findViewById(R.id.tv_count);
			holder.siteView = (TextView) view.findViewById(R.id.tv_site);
			view.setTag(holder);
		} else {
			holder = (TesePeixun_Activity.ItemHolder) view.getTag();
		}
		// The ImageLoader ties the request to this ImageView, so a recycled row shows the image
		// for its new position.
		ImageLoader.getInstance().displayImage(activity.items.get(position).getString("img"), holder.imageView);
		holder.titleView.setText(activity.items.get(position).getString("jgmc"));
		holder.contentView.setText(activity.items.get(position).getString("ms"));
		holder.countView.setText(activity.items.get(position).getString("yds"));
		holder.siteView.setText(activity.items.get(position).getString("dz"));
		
		
		return view;
	}



}
