/*
 * Binds each Bundle in the fragment's items list to a row showing a thumbnail, name, area, date,
 * vote count and vote button. Rows are reused through a ViewHolder stored as the view tag. Every
 * vote button shares the fragment as its click listener, and the fragment reads the row position
 * from the button's tag.
 */
package com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

class VoteListAdapter extends BaseAdapter {

	final VoteListFragment owner;

	VoteListAdapter(VoteListFragment ownerN) {
		owner = ownerN;
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VoteListFragment.ViewHolder holder;
		if (convertView == null) {

			// ViewHolder is an inner class of the fragment, so it has to be created through the
			// owner instance.
			holder = owner.new ViewHolder();
			convertView = owner.inflater.inflate(R.layout.hdzw_yu_lan_item,
					null);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_rq);
			holder.areaView = (TextView) convertView
					.findViewById(R.id.tv_xuezu);
			holder.voteButton = (Button) convertView
					.findViewById(R.id.bt_toupiao);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_tpcount);

			holder.voteButton.setOnClickListener(owner);

			convertView.setTag(holder);
		} else {

			holder = (VoteListFragment.ViewHolder) convertView.getTag();
		}

		// 复用的行也要记录当前位置
		holder.voteButton.setTag(position);

		// A value of "1" in iftoupiao marks a vote already cast: the button is made unclickable
		// and relabelled. Any other value, including a missing one, restores it. This matters
		// because a recycled row keeps the state of the row it last showed.
		if ("1".equals(owner.items.get(position).getString("iftoupiao"))) {

			holder.voteButton.setClickable(false);
			
			holder.voteButton.setText("已投票");
		} else {
			holder.voteButton.setClickable(true);
			holder.voteButton.setText("投票");
		}

		holder.nameView.setText(owner.items.get(position).getString("xm"));
		// The area is the province and city joined with no separator.
		holder.areaView
				.setText(owner.items.get(position).getString("sheng")
						+ owner.items.get(position).getString("shi"));
		holder.dateView.setText(owner.items.get(position).getString("rq"));
		// The stored count string is shown with the 票 suffix; the fragment's vote reply increments
		// this same key.
		holder.countView.setText(owner.items.get(position)
				.getString("tpcpunt") + "票");

		ImageLoader.getInstance().displayImage(
				owner.items.get(position).getString("urlsmall"),
				holder.thumbView);

		return convertView;
	}

}
