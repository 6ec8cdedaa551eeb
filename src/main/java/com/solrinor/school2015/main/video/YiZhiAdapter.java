/*
 * Binds each Bundle in the fragment's items list to one list row, reading the keys mc, ms, wjs and
 * img. The adapter keeps no data of its own: its count and rows come from YiZhiFragment.items at
 * call time, so the fragment changes that list and then calls notifyDataSetChanged. Rows are
 * recycled through a YiZhiFragment.ViewHolder stored in each view's tag.
 */
package com.solrinor.school2015.main.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

class YiZhiAdapter extends BaseAdapter
{
	final YiZhiFragment fragment;
	
	YiZhiAdapter(YiZhiFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reads the fragment's list live, so the count follows items.clear() and add() once the
		// list is told to redraw.
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable across a refresh that reorders or
		// replaces items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YiZhiFragment.ViewHolder holder;
		if(convertView==null)
		{
			// ViewHolder is an inner class of the fragment, so it is created through the fragment
			// instance.
			holder = fragment.new ViewHolder();
			// Inflating with a null parent means the layout's root layout parameters are not
			// applied from the ListView.
			convertView = fragment.inflater.inflate(R.layout.yizhi_fragment_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.description = (TextView) convertView.findViewById(R.id.tv_ms);
			holder.count = (TextView) convertView.findViewById(R.id.tv_count); 
			convertView.setTag(holder);
		}
		else
		{
			holder = (YiZhiFragment.ViewHolder) convertView.getTag();
		}
		holder.name.setText(fragment.items.get(position).getString("mc"));
		holder.description.setText(fragment.items.get(position).getString("ms"));
		// With wjs "12" the row reads "有 12 人正在玩".
		holder.count.setText("有 "+fragment.items.get(position).getString("wjs")+" 人正在玩");
		String url = fragment.items.get(position).getString("img");
		// Each bind passes the new row's URL to ImageLoader, so a recycled ImageView is pointed at
		// the current item's image.
		ImageLoader.getInstance().displayImage(url, holder.icon);
		return convertView;
	}
}
