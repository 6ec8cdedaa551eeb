/*
 * Shows one list row for each block in the host's userGrid. Each row has a 40-number range label
 * and a grid whose adapter is the host's GridAdapter for that row position. Recycled rows keep a
 * RowHolder in their tag.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.cheng_ji.MyGridView;

class TingJiHuiYiAdapter extends BaseAdapter{
	final TingJiHuiYiActivity host;
	TingJiHuiYiAdapter(TingJiHuiYiActivity host){
		this.host=host;
	}
	@Override
	public int getCount() {
		return host.userGrid.size();
	}
	@Override
	public Object getItem(int position) {
		return host.userGrid.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("======="+position);
		TingJiHuiYiActivity.RowHolder holder;
		if(convertView==null){
			holder=host.new RowHolder();
			convertView = host.getLayoutInflater().inflate(R.layout.ting_ji_hui_yi_item_shuzi, null);
			
			// This sets host.gridItems to the first block, but only when a row view is newly
			// inflated. Recycled rows leave host.gridItems as it is.
			host.gridItems=host.userGrid.get(0);
			holder.label=(TextView) convertView.findViewById(R.id.tv_count);
			holder.gridView=(MyGridView) convertView.findViewById(R.id.mgv_tingji);
			
			convertView.setTag(holder);
		}else{
			holder = (TingJiHuiYiActivity.RowHolder) convertView.getTag();
		}
		// Position 1 gives start 41 and end 80, so the label reads 41─80.
		int start=position*40+1,end=(position+1)*40;
		
		holder.label.setText(new StringBuilder().append(start).append("─").append(end).toString());
		// A new GridAdapter is built for the row position on every call, so a recycled row shows
		// its own block.
		TingJiHuiYiActivity.GridAdapter adapter = host.new GridAdapter(position);
		holder.gridView.setAdapter(adapter);
		return convertView;
	}
}
