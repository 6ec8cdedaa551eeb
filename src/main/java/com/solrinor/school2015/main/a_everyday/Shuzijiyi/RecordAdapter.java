/*
 * Shows one row per entry of the owning activity's items list: nickname, difficulty as a digit
 * count, score and an avatar that the shared ImageLoader loads from a URL. Rows are recycled, and
 * each inflated row carries a ViewHolder as its tag, so findViewById runs only once per row.
 */
package com.solrinor.school2015.main.a_everyday.Shuzijiyi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

class RecordAdapter extends BaseAdapter {

	/**
	 * Owning screen, whose items list is read on every call, so the row count and contents follow
	 * that list as it stands.
	 */
	final chakanTingjiPeiMingActivity activity;

	RecordAdapter(chakanTingjiPeiMingActivity activity) {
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
	public long getItemId(int id) {
		// The row id is simply the position.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		chakanTingjiPeiMingActivity.ViewHolder holder;
		if (convertView == null) {
			holder = activity.new ViewHolder();
			// 整体的view
			convertView = activity.getLayoutInflater().inflate(
					R.layout.create_end_dialog_item, null);
			// 用户昵称
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_yhnc);
			// 难度
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_time);
			// 得分
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.tv_defen);
			// 用户头像
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_yhtx);
			// Storing the holder as the tag lets the else branch recover it when the list hands
			// back a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (chakanTingjiPeiMingActivity.ViewHolder) convertView
					.getTag();
		}
		// 用户昵称,key为yhnc
		holder.titleView.setText(activity.items.get(position).getString("yhnc"));
		// 难度
		holder.contentView
				.setText("难度:" + activity.items.get(position).getString("time") + "个数字");
		// 得分
		holder.scoreView.setText("得分:" + activity.items.get(position).getString("df"));
		// 获取头像的url
		String url = activity.items.get(position).getString("yhtx");
		// 显示头像图片
		ImageLoader.getInstance().displayImage(url, holder.imageView);

		return convertView;
	}

}
