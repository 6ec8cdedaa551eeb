/*
 * Binds each exam in the activity's resultList to a list row. A row shows the exam name, the
 * class, the total score and two ranking lines, the same three for the yswzf fields, a checkbox
 * and a grid of course scores. Row views are reused through a ResultViewHolder stored as the
 * view's tag. Every checkbox click goes to the activity's onClick.
 */
package com.solrinor.school2015.main.a_everyday.students.cheng_ji;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.cheng_ji.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

class ResultListAdapter extends BaseAdapter
{
	final StudentResultMainActivity activity;

	ResultListAdapter(StudentResultMainActivity activity)
	{
		this.activity = activity;
	}

	public int getCount()
	{
		return activity.resultList.size();
	}

	public Object getItem(int position)
	{
		return activity.resultList.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View view, ViewGroup parent)
	{
		StudentResultMainActivity.ResultViewHolder vh;
		if (view == null)
		{
			vh = activity.new ResultViewHolder();
			view = activity.getLayoutInflater().inflate(
					R.layout.student_result_listview_item, null);
			vh.countView = (TextView) view.findViewById(R.id.tv_count);
			vh.classView = (TextView) view.findViewById(R.id.tv_class);
			vh.scoreView = (TextView) view.findViewById(R.id.tv_zf);
			vh.gradeRankView = (TextView) view.findViewById(R.id.tv_njzg);
			vh.classRankView = (TextView) view.findViewById(R.id.tv_bjzg);
			vh.otherScoreView = (TextView) view.findViewById(R.id.tv_yswzf);
			vh.otherGradeRankView = (TextView) view
					.findViewById(R.id.tv_yswnjzg);
			vh.otherClassRankView = (TextView) view
					.findViewById(R.id.tv_yswbjzg);
			vh.checkBox = (CheckBox) view.findViewById(R.id.checkboxs);
			// The listener is set only when the row is inflated; reused rows keep it and get a
			// fresh tag below.
			vh.checkBox.setOnClickListener(activity);
			vh.gridView = (MyGridView) view.findViewById(R.id.gridview);
			view.setTag(vh);
		} else
		{
			vh = (StudentResultMainActivity.ResultViewHolder) view.getTag();
		}
		vh.countView.setText((String) activity.resultList.get(position).get("ksmc"));
		vh.classView.setText((String) activity.resultList.get(position).get("zzmc"));
		vh.scoreView.setText((String) activity.resultList.get(position).get("zf") + "分");
		vh.gradeRankView.setText("年级中被"
				+ (String) activity.resultList.get(position).get("njzg") + "人追赶");
		vh.classRankView.setText("班级中被"
				+ (String) activity.resultList.get(position).get("bjzg") + "人追赶");
		vh.otherScoreView.setText((String) activity.resultList.get(position).get("yswzf") + "分");
		vh.otherGradeRankView.setText("年级中被"
				+ (String) activity.resultList.get(position).get("yswnjzg") + "人追赶");
		vh.otherClassRankView.setText("班级中被"
				+ (String) activity.resultList.get(position).get("yswbjzg") + "人追赶");
		// The tag tells the activity's onClick which row and holder a clicked checkbox belongs to,
		// since a recycled checkbox moves between rows.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("vh", vh);
		map.put("position", position);
		vh.checkBox.setTag(map);
		// Unboxing needs an entry for every position; ResultHandler adds false for each new row
		// before it notifies the adapter.
		vh.checkBox.setChecked(activity.checkedStates.get(position));
		// A new grid adapter is made on every bind. Its constructor pads this exam's kclist in
		// place, so on later binds the list is already a multiple of three.
		vh.gridView.setAdapter(activity.new CourseGridAdapter(
				(ArrayList<HashMap<String, String>>) activity.resultList.get(position).get("kclist")));
		return view;
	}
}
