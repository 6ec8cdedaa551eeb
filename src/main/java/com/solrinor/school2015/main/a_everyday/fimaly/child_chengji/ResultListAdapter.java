/*
 * Binds each exam result row from the activity's currentList: exam and class names, scores, rank
 * counts, the compare checkbox and a nested course grid. Every call reads currentList, flag_radio
 * and the checked maps through the activity. Switching tabs is therefore just repointing
 * currentList and calling notifyDataSetChanged.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.child_chengji;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.cheng_ji.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

class ResultListAdapter extends BaseAdapter {
	final ChildResultMainActivity activity;

	ResultListAdapter(ChildResultMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's list on each call, so it follows whichever tab's list currentList
		// points to.
		return activity.currentList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.currentList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildResultMainActivity.ResultViewHolder holder;
		if (convertView == null) {
			// ResultViewHolder is an inner class of the activity, so it is created through the
			// activity instance.
			holder = activity.new ResultViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.student_result_listview_item, null);

			holder.count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.classN = (TextView) convertView.findViewById(R.id.tv_class);
			holder.zf = (TextView) convertView.findViewById(R.id.tv_zf);
			// Holder names and ids are crossed here and in the ysw pair below: bjzg holds tv_njzg,
			// and the text later set on it uses the njzg key, so each view id still shows its
			// matching value.
			holder.bjzg = (TextView) convertView.findViewById(R.id.tv_njzg);
			holder.njzg = (TextView) convertView.findViewById(R.id.tv_bjzg);
			holder.yswzf = (TextView) convertView.findViewById(R.id.tv_yswzf);
			holder.yswbjzg = (TextView) convertView.findViewById(R.id.tv_yswnjzg);
			holder.yswnjzg = (TextView) convertView.findViewById(R.id.tv_yswbjzg);

			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkboxs);
			// The activity handles checkbox clicks, using the tag set below to find the row.
			holder.checkbox.setOnClickListener(activity);

			holder.course = (MyGridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(holder);
		} else {
			holder = (ChildResultMainActivity.ResultViewHolder) convertView.getTag();
		}

		// Values are cast to String, so each of these keys must hold a String.
		holder.count.setText((String) activity.currentList.get(position)
				.get("ksmc"));
		holder.classN.setText((String) activity.currentList.get(position).get(
				"zzmc"));
		holder.zf.setText((String) activity.currentList.get(position).get(
				"zf")
				+ "分");
		holder.bjzg.setText("年级中被"
				+ (String) activity.currentList.get(position).get("njzg") + "人追赶");
		holder.njzg.setText("班级中被"
				+ (String) activity.currentList.get(position).get("bjzg") + "人追赶");
		holder.yswzf.setText((String) activity.currentList.get(position).get(
				"yswzf")
				+ "分");
		holder.yswbjzg.setText("年级中被"
				+ (String) activity.currentList.get(position).get("yswnjzg")
				+ "人追赶");
		holder.yswnjzg.setText("班级中被"
				+ (String) activity.currentList.get(position).get("yswbjzg")
				+ "人追赶");
		// A fresh tag is set on every bind, so a recycled checkbox reports its current position.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("vh", holder);
		hashMap.put("position", position);
		holder.checkbox.setTag(hashMap);
		// Restores the box from the shown tab's map, since a recycled view would otherwise keep
		// the previous row's state. While the map is empty the box is left unchanged.
		if (activity.flag_radio == 2 && activity.poor_map.size() > 0) {
			holder.checkbox.setChecked(activity.poor_map.get(position));
		} else if (activity.flag_radio == 1 && activity.good_map.size() > 0) {
			holder.checkbox.setChecked(activity.good_map.get(position));
		} else if (activity.students.size() == 1 && activity.good_map.size() > 0) {
			holder.checkbox.setChecked(activity.good_map.get(position));
		}
		// A new grid adapter is made on every bind; it pads the row's kclist to a multiple of
		// three in place.
		holder.course.setAdapter(activity.new CourseGridAdapter(
				(ArrayList<HashMap<String, String>>) activity.currentList.get(position).get("kclist")));
		return convertView;
	}
}
