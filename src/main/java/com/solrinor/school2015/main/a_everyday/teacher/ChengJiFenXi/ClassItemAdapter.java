/*
 * Binds each row of the class-item screen to one map in ClassItemAcitivty.items. A row shows a
 * checkbox from the activity's checkedStates at the same position, the zzmc title and a "总共N人"
 * count built from xscount. Below them sits a five-column grid of that row's kclist entries. Row
 * views are reused through an ItemViewHolder kept as the view tag.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.cheng_ji.MyGridView;

import java.util.ArrayList;

class ClassItemAdapter extends BaseAdapter {
	
	final ClassItemAcitivty activity;
	
	ClassItemAdapter(ClassItemAcitivty activity){
		this.activity = activity;
	}


	@Override
	public int getCount() {
		// No null check here, unlike the other adapters in this package, so the activity's items
		// list has to exist before the list view asks for a count.
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 页面重用
		ClassItemAcitivty.ItemViewHolder holder = null;
		if (convertView == null) {
			holder = activity.new ItemViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.class_item_acitivty_item, null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_class);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.gridView = (MyGridView) convertView
					.findViewById(R.id.gridview);
			convertView.setTag(holder);
		} else {
			holder = (ClassItemAcitivty.ItemViewHolder) convertView.getTag();
		}


		// Every field is set again on each bind, the checkbox included, so a recycled row never
		// keeps the previous row's check state.
		holder.checkBox.setChecked(activity.checkedStates.get(position));
		holder.titleView.setText((String) activity.items.get(position).get("zzmc"));
		holder.scoreView.setText("总共" + activity.items.get(position).get("xscount") + "人");

		holder.gridView.setNumColumns(5);
		@SuppressWarnings("unchecked")
		ArrayList items = (ArrayList) activity.items.get(
				position).get("kclist");
		// A new grid adapter is built on every bind, so a recycled row's grid shows only this
		// row's kclist.
		ClassItemAcitivty.ResultGridAdapter adapter = activity.new ResultGridAdapter(items);
		holder.gridView.setAdapter(adapter);

		return convertView;
	}
}
