/*
 * Renders the video grid straight from the owning fragment's videos list using its inflater. The
 * grid shows whatever the fragment's handler has appended once notifyDataSetChanged is called.
 */
package com.solrinor.school2015.main.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

// 视频列表的适配器
class VideoListAdapter extends BaseAdapter {
	
	final VideoListFragment fragment;
	
	VideoListAdapter(VideoListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		return fragment.videos.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoListFragment.VideoListViewHolder holder = null;
		if (convertView == null) {
			// The holder is an inner class of VideoListFragment, so it must be created through the
			// fragment instance.
			holder = fragment.new VideoListViewHolder();
			convertView = fragment.inflater.inflate(R.layout.vider_item, null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.imageview);
			holder.title = (TextView) convertView.findViewById(R.id.tv_bt);
			holder.count = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_context);
			convertView.setTag(holder);
		} else {
			holder = (VideoListFragment.VideoListViewHolder) convertView.getTag();
		}

		// Each Bundle is read by the keys bt, gks, size and img; a missing key gives null from
		// getString.
		holder.title.setText(fragment.videos.get(position).getString("bt"));
		// For gks "12" and size "3MB" the text is 已有12人观看, then a new line with 视频大小：3MB.
		String text = "已有" + fragment.videos.get(position).getString("gks") + "人观看"
				+ "\n视频大小：" + fragment.videos.get(position).getString("size");
		holder.count.setText(text);
		String url = fragment.videos.get(position).getString("img");
		ImageLoader.getInstance().displayImage(url, holder.cover);
		return convertView;
	}
}
