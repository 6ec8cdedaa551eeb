/*
 * Shows a modal list of course names with checkboxes, sized to two thirds of the screen width and
 * half its height. It tracks each row's checked state in a position-keyed map. On confirm it joins
 * the checked names into one comma-separated string and posts it to the caller's Handler as
 * message 100. Cancel just closes the dialog. The dialog opens as soon as the constructor
 * finishes, so callers only need to construct it.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.ScreenMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示课程信息的对话框。
 */
@SuppressLint("UseSparseArrays")
public class CourseSelectionDialog implements View.OnClickListener,AdapterView.OnItemClickListener {

	String[] courses;
	/**
	 * Keyed by row position from 0 to courses.length-1. Every key is preset to false, so the
	 * unboxing in sendSelection and getView always finds a value.
	 */
	Map<Integer, Boolean> checkedMap;
	Handler handler;
	
	Context context;
	LayoutInflater inflater;
	Dialog dialog;
	ListView listView;
	
	public CourseSelectionDialog(Context context,String[] courses,Handler handler) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.courses = courses;
		this.handler = handler;
		// The map must be filled before showDialog, because the adapter reads it while the list
		// lays out its rows.
		initChecked();
		showDialog();
	}
	
	private void initChecked() {
		checkedMap = new HashMap<Integer, Boolean>();
		for (int i = 0; i < courses.length; i++) {
			checkedMap.put(i, false);
		}
	}
	
	private void showDialog() {
		View rootView = inflater.inflate(R.layout.creatakechengdialog, null);
		((Button)rootView.findViewById(R.id.ButtonQueDing)).setOnClickListener(this);
		((Button)rootView.findViewById(R.id.ButtonQuXiao)).setOnClickListener(this);
		
		listView =  (ListView) rootView.findViewById(R.id.listViewKecheng);
		listView.setOnItemClickListener(this);
		listView.setAdapter(new CourseListAdapter());
		
		dialog = new Dialog(context, R.style.MyDialogStyle);
		// For example, a 1080x1920 screen gives a 720x960 dialog.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(2*new ScreenMetrics(context).getScreenWidth()/3,
				new ScreenMetrics(context).getScreenHeight()/2);
		dialog.setContentView(rootView, params);
		dialog.show();
	}
	
	/**将用户所选的课程信息发送给Handler*/
	private void sendSelection() {
		// Builds the result in array order, not in the order the rows were tapped.
		List<String> checkedCourseList = new ArrayList<String>();
		for (int i = 0; i < courses.length; i++) {
			if (checkedMap.get(i)) {
				checkedCourseList.add(courses[i]);
			}
		}
		// List.toString wraps the names in brackets and separates them with ", ". Cutting the
		// first and last characters turns "[A, B]" into "A, B". With nothing checked, "[]" becomes
		// an empty string.
		String str = checkedCourseList.toString();
		str = str.substring(1, str.length()-1);
		Message message = new Message();
		// Code 100 is the one that TutorPostForm's handler treats as a new course selection.
		message.what = 100;
		message.obj = str;
		handler.sendMessage(message);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ButtonQuXiao://取消。
			dialog.dismiss();
			break;
		case R.id.ButtonQueDing://将选择的课程发回主界面。
			sendSelection();
			dialog.dismiss();			
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag is the holder that getView attached, so the checkbox belongs to the tapped row.
		CourseListAdapter.CourseItemHolder holder = (CourseListAdapter.CourseItemHolder) view.getTag();
		holder.checkBox.toggle();
		// Stores the state after the toggle so a recycled row can show it again.
		checkedMap.put(position, holder.checkBox.isChecked());
	}
	
	class CourseListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return courses.length;
		}

		@Override
		public Object getItem(int position) {
			return courses[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = convertView;
			CourseItemHolder holder;
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.createkechengdialog_item, null);
				holder = new CourseItemHolder();
				holder.titleText = (TextView) rootView.findViewById(R.id.tv_keChengName);
				holder.checkBox = (CheckBox) rootView.findViewById(R.id.CheckBox_keChengIsCheck);
				rootView.setTag(holder);
			}else {
				holder = (CourseItemHolder) rootView.getTag();
			}
			
			holder.titleText.setText(courses[position]);
			// Recycled rows are reset from the map, so a check never carries over to another
			// course that scrolls into the same view.
			holder.checkBox.setChecked(checkedMap.get(position));
			return rootView;
		}
		
		class CourseItemHolder{
			TextView titleText;
			CheckBox checkBox;
		}
		
	}

	
}
