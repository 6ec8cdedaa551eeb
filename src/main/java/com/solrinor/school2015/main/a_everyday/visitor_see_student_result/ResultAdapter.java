/*
 * Binds each exam in the activity's resultList to a list row, reusing inflated rows through the
 * activity's ViewHolder, which is kept as the view tag. Each row's checkbox and close button send
 * their clicks to the activity and carry the row position in their tags. Checkbox state comes from
 * checkboxResultList, keyed by exam id. Term, exam type and course codes are turned into text
 * through the activity's lookup maps, and courses are laid out three to a line.
 */
package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.util.ArrayList;
import java.util.Map;

class ResultAdapter extends BaseAdapter {
	final VisitorSeeStudentResultAcitvity activity;
	ResultAdapter(VisitorSeeStudentResultAcitvity a){
		activity = a;
	}
	@Override
	public int getCount() {
		return activity.resultList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return activity.resultList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View view, ViewGroup parrent) {
		VisitorSeeStudentResultAcitvity.ViewHolder holder;
		ArrayList<View> containNum;
		// 被引用的xml的LinearLayout标签属性设置将被忽略
		if (view == null) {
			holder = activity.new ViewHolder();
			view = activity.getLayoutInflater().inflate(
					R.layout.visitorseestudenttesult_listview_item, null);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.yearText = (TextView) view.findViewById(R.id.tv_nd);
			holder.semesterText = (TextView) view.findViewById(R.id.tv_xq);
			holder.examTypeText = (TextView) view.findViewById(R.id.tv_kslx);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			holder.container = (LinearLayout) view.findViewById(R.id.layout);
			holder.closeButton = (ImageView) view.findViewById(R.id.iv_close);
			holder.totalText = (TextView) view.findViewById(R.id.tv_zf);
			holder.nonLanguageTotalText = (TextView) view.findViewById(R.id.tv_yswzf);
			view.setTag(holder);
		}else {
			holder = (VisitorSeeStudentResultAcitvity.ViewHolder) view.getTag();
		}
		
		// CheckBox响应
		holder.checkBox.setOnClickListener(activity);
		// 获取选中状态
		boolean in = activity.checkboxResultList.get(activity.resultList
				.get(position).get("id"));
		// Unboxing the checked state needs a map entry for this id; the list handler adds one, set
		// to false, for every row it inserts. Listeners and tags are set on every bind because a
		// recycled view may have shown another position.
		holder.checkBox.setChecked(in);
		holder.checkBox.setTag(position);

		// ImageView响应
		holder.closeButton.setOnClickListener(activity);
		holder.closeButton.setTag(position);

		//取回数据
		String semester = activity.semesterMap.get((String) activity.resultList
				.get(position).get("xq"));
		String testType = activity.testType_Map.get((String) activity.resultList
				.get(position).get("kslx"));
		holder.name.setText((String) activity.resultList.get(position).get("ksmc"));
		holder.yearText.setText((String) activity.resultList.get(position).get("nd"));
		holder.semesterText.setText(semester);
		holder.examTypeText.setText(testType);
		holder.totalText.setText("总分:"
				+ (String) activity.resultList.get(position).get("zf"));
		holder.nonLanguageTotalText.setText("语数外总分:"
				+ (String) activity.resultList.get(position).get("yswzf"));
		
		// Recycled rows still hold the previous exam's course lines, so these are cleared before
		// new ones are added.
		holder.container.removeAllViews();
		ArrayList<Map<String, String>> kclist = (ArrayList<Map<String, String>>) activity.resultList
				.get(position).get("kclist");
		// 计算需要的行数，每行三门课程
		int repeatedTime = kclist.size() / 3;
		if (kclist.size() % 3 > 0)
			repeatedTime++;
		containNum = new ArrayList<View>();
		for (int i = 0; i < repeatedTime; i++) {
			View child = activity.getLayoutInflater().inflate(
					R.layout.visitorseestudenttesult_listview_item_layout,
					null);
			TextView tv_result1 = (TextView) child
					.findViewById(R.id.tv_result1);
			TextView tv_result2 = (TextView) child
					.findViewById(R.id.tv_result2);
			TextView tv_result3 = (TextView) child
					.findViewById(R.id.tv_result3);
			containNum.add(tv_result1);
			containNum.add(tv_result2);
			containNum.add(tv_result3);
			holder.container.addView(child);
		}
		// Slot i shows the ith course. Its "dmmc" code maps through studentCourse, so "1" gives
		// the first kcmc entry, followed by a colon and its "cj" value.
		for (int i = 0; i < kclist.size(); i++) {
			((TextView) containNum.get(i)).setText(activity.studentCourse
					.get(kclist.get(i).get("dmmc"))
					+ ":" + kclist.get(i).get("cj"));
		}
		return view;
	}
}
