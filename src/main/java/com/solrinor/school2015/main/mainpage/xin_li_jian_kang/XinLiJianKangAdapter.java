/*
 * Adapter that renders XinLiJianKangMainActivity's items list. It reads that list live from the
 * activity, so appended bundles appear after notifyDataSetChanged. Each row shows a bundle's bt,
 * fbt and yds strings and loads its img URL through the shared ImageLoader.
 */
package com.solrinor.school2015.main.mainpage.xin_li_jian_kang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

class XinLiJianKangAdapter extends BaseAdapter {
	final XinLiJianKangMainActivity mainActivity;

	XinLiJianKangAdapter(XinLiJianKangMainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public int getCount() {
		return mainActivity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return mainActivity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XinLiJianKangMainActivity.ItemViewHolder holder;
		// View-holder pattern: the findViewById lookups run once per inflated row, and the holder
		// rides on the view's tag for recycled rows.
		if (convertView == null) {
			// ItemViewHolder is a non-static inner class, so it needs the activity instance to be
			// created.
			holder = mainActivity.new ItemViewHolder();
			// Inflated with a null parent, so the root's layout params are not resolved against
			// the list.
			convertView = mainActivity.getLayoutInflater().inflate(R.layout.xin_li_jian_kang_main_activity, null);

			holder.image = (ImageView) convertView.findViewById(R.id.iv_tupian);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_untitle);
			holder.readCountView = (TextView) convertView.findViewById(R.id.tv_yds);

			convertView.setTag(holder);
		} else {
			holder = (XinLiJianKangMainActivity.ItemViewHolder) convertView.getTag();
		}

		holder.titleView.setText(mainActivity.items.get(position).getString("bt"));
		holder.subtitleView.setText(mainActivity.items.get(position).getString("fbt"));
		// The read count gets a fixed label in front; for example, a yds of 12 shows as that label
		// followed by 12.
		holder.readCountView.setText("阅读：" + mainActivity.items.get(position).getString("yds"));

		// 图片加载
		String url = mainActivity.items.get(position).getString("img");
		ImageLoader.getInstance().displayImage(url, holder.image);

		return convertView;
	}

}
