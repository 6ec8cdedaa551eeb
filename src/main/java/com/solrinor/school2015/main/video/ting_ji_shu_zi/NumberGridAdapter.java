/*
 * Shows each entry of the host activity's currentOptions as text in a grid cell. It reads that
 * list on every call, so after the activity changes the list and notifies, the grid shows the new
 * entries. Recycled cells keep a MainHolder in their tag, which saves repeated view lookups.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

class NumberGridAdapter extends BaseAdapter{
	
	final TingJiShuZiMainActivity host;
	NumberGridAdapter(TingJiShuZiMainActivity host){
		this.host=host;
	}
	@Override
	public int getCount() {
		return host.currentOptions.size();
	}
	@Override
	public Object getItem(int position) {
		return host.currentOptions.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TingJiShuZiMainActivity.MainHolder holder;
		if(convertView==null){
			// MainHolder is an inner class of the activity, so it has to be created through the
			// host instance.
			holder = host.new MainHolder();
			convertView=host.getLayoutInflater().inflate(R.layout.ting_ji_shu_zi_main_gridview_item, null);
			holder.label=(TextView) convertView.findViewById(R.id.tv_number);
			convertView.setTag(holder);
		}else{
			holder = (TingJiShuZiMainActivity.MainHolder) convertView.getTag();
		}
		// Concatenating with an empty string turns the option into its text form, so 5 becomes
		// "5".
		holder.label.setText(""+host.currentOptions.get(position));
		
		return convertView;
	}
}
