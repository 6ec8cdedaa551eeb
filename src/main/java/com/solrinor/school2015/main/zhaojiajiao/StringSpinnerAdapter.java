/*
 * Supplies a spinner with one text row per string in an array and recycles rows through a tagged
 * holder. A null array gives an empty spinner, and each item id is its position.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

/**
 * 用于字符串数组的Spinner选择的Adapter。
 */
public class StringSpinnerAdapter extends BaseAdapter {

	String[] items;
	LayoutInflater inflater;
	public StringSpinnerAdapter(Context context, String[] items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null array reports 0 rows, so getView is never asked for one.
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused view already carries its holder in the tag, so findViewById runs only once per
		// inflated row.
		View rootView = convertView;
		SpinnerItemHolder holder;
		if (rootView == null) {
			holder = new SpinnerItemHolder();
			rootView = inflater.inflate(R.layout.zhaojiao_spinner_item, null);
			holder.textView = (TextView) rootView.findViewById(R.id.tv_content);
			rootView.setTag(holder);
		}else {
			holder = (SpinnerItemHolder) rootView.getTag();
		}	
		// No null check is needed here, because rows are requested only when getCount is above
		// zero.
		holder.textView.setText(items[position]);
		return rootView;
	}
	
	class SpinnerItemHolder{
		TextView textView;
	}

}
