/*
 * Builds ranking rows from the host activity's rankItems, where each item is a Bundle read by the
 * string keys yhnc, time, df and yhtx. It reads host.rankItems on each call, so a handler that
 * swaps the list and then calls notifyDataSetChanged updates the rows. Avatars are loaded through
 * the Universal Image Loader singleton.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

class RankAdapter extends BaseAdapter{
	final TingjiPeiMingActivity host;
	RankAdapter(TingjiPeiMingActivity host){
		this.host=host;
	}
	@Override
	public int getCount() {
		return host.rankItems.size();
	}

	@Override
	public Object getItem(int position) {
		return host.rankItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TingjiPeiMingActivity.RankHolder holder;
		if(convertView==null){
			holder=host.new RankHolder();
			convertView=host.getLayoutInflater().inflate(R.layout.create_end_dialog_item, null);
			holder.nameView=(TextView) convertView.findViewById(R.id.tv_yhnc);
			// The holder field names differ from the ids they hold: scoreView is bound to tv_time,
			// and timeView to tv_defen. The texts set below follow the views, not the field names.
			holder.scoreView=(TextView) convertView.findViewById(R.id.tv_time);
			holder.timeView=(TextView) convertView.findViewById(R.id.tv_defen);
			holder.avatarView=(ImageView) convertView.findViewById(R.id.iv_yhtx);
			convertView.setTag(holder);
		}else{
			holder = (TingjiPeiMingActivity.RankHolder) convertView.getTag();
		}
		holder.nameView.setText(host.rankItems.get(position).getString("yhnc"));
		// The "time" value is shown as a difficulty in number of digits. A value of 40 reads as
		// 难度:40个数字.
		holder.scoreView.setText("难度:"+host.rankItems.get(position).getString("time")+"个数字");
		holder.timeView.setText("得分:"+host.rankItems.get(position).getString("df"));
		// displayImage loads the URL into the avatar view. On a recycled row this replaces the
		// image left from the earlier row.
		ImageLoader.getInstance().displayImage(host.rankItems.get(position).getString("yhtx"),holder.avatarView);
		return convertView;
	}
}
