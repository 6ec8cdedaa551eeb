/*
 * Lists the exams one student has taken, page by page, and opens a comparison chart for two to
 * four ticked exams. onCreate reads the student's name, class id and exam code from the intent,
 * puts a placeholder header on the list and calls loadPage, whose reply goes to handler. Checkbox
 * clicks reach onClick with the row's holder and position in the tag and are recorded in
 * checkedStates; the analyse button collects the ticked rows from items. ScoreGridAdapter shows a
 * row's per-subject scores, padded to a multiple of three cells.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.students.cheng_ji.ChartActivity;
import com.solrinor.school2015.main.a_everyday.teacher.cheng_ji.MyGridView;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 单个学生成绩列表
 *
 */
public class StudentListItemActivity extends Activity implements View.OnClickListener{

	ImageButton backButton;
	LinearLayout headerView;
	CustomListView listView;
	
	/**
	 * 学生考试列表
	 */
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * 请求页码
	 */
	int page = 1;
	
	/**
	 * 第一次加载
	 */
	boolean firstLoad = true;
	
	/**
	 * 选中状态
	 */
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	
	BaseAdapter adapter = new StudentResultAdapter(this);
	@SuppressLint("HandlerLeak")
	Handler handler = new StudentResultHandler(this);
	
	/**
	 * 学生姓名，班级id，考试编号
	 */
	String studentName, classId, examCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_list_item_acitvity);
		studentName = getIntent().getStringExtra("xm");
		classId = getIntent().getStringExtra("zzbh");
		examCode = getIntent().getStringExtra("hmcbh");
		headerView = (LinearLayout)getLayoutInflater().inflate(R.layout.no_view, null);
		headerView.setBackgroundResource(R.color.write);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		((TextView)findViewById(R.id.tv_fenxi)).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText(studentName);
		((LinearLayout)findViewById(R.id.layout_search)).setVisibility(View.GONE);
		listView = (CustomListView) findViewById(R.id.listview);
		// The placeholder header is added before setAdapter; updateHeader removes it once items
		// has rows.
		listView.addHeaderView(headerView);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new StudentResultScrollListener(this));
		
		LoadingDialogHelper.showDialog(this);
		loadPage();
	}

	/**
	 * 加载页面数据
	 */
	final void loadPage(){
		// Query parameters are the roster id and user type from AppSession, the exam code and
		// class id from the intent, and the current page. Every space in the finished URL is
		// removed before sending.
		StringBuffer url = new StringBuffer();
		url.append(getResources().getString(R.string.http_ip))
		.append("CjJsServlet.hlxy?method=HlxygetMyselfKsxmPageList")
		.append("&hlxytj=" + AppSession.getInstance().getRosterId())
		.append("&hlxylx=" + AppSession.getInstance().getUserType())
		.append("&hmcbh=" + examCode)
		.append("&zzbh=" + classId)
		.append("&cpage=" + page);
		// The request begins when start is called, and handler receives the outcome.
		JsonResponseParser requester = new JsonResponseParser(null, this,
				url.toString().replaceAll(" ", ""), "HlxygetMyselfKsxmPageList",
				handler);
		requester.start();
	}
	
	
	/**
	 * 更新listview header
	 */
	public void updateHeader() {
		System.out.println("================" + listView.getHeaderViewsCount());
		// A count of two means the placeholder is attached. It is removed once rows exist and
		// added back only when the list is empty and the placeholder is missing.
		if (items.size() > 0) {
			if (listView.getHeaderViewsCount() == 2) {
				System.out.println("========mLv.getHeaderViewsCount()==2========");
				listView.removeHeaderView(headerView);

				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_ture));
				listView.setDividerHeight(1);
			}
		} else {
			if (listView.getHeaderViewsCount() < 2) {
				System.out.println("========mLv.getHeaderViewsCount()<2========");
				listView.addHeaderView(headerView);
				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_false));
				listView.setDividerHeight(1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.bt_back){
			finish();
		}else if(v.getId() == R.id.tv_fenxi){
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
			// Keys 0 to size-1 are read, so checkedStates needs a value for every index below its
			// size. Only two to four ticks open ChartActivity; with five ticked, list.size() is 5
			// and the second toast shows.
			int len = checkedStates.size();
			for (int i = 0; i < len; i++) {
				if (checkedStates.get(i).booleanValue()) {
					list.add(items.get(i));
				}
			}
			if (list.size() < 2) {
				Toast.makeText(this, "至少要选择两次考试", Toast.LENGTH_SHORT).show();
			}else if(list.size() > 4){
				Toast.makeText(this, "选择的数量不能超过四个", Toast.LENGTH_SHORT).show();
			}else{
				Intent i = new Intent(this, ChartActivity.class);
				// The ticked row maps themselves are passed, not ids.
				i.putExtra("list", list);
				startActivity(i);
			}
		}else{
			// Only an exact CheckBox matches here. Its tag is a map with the row's holder under vh
			// and its index under position, and the box's new state is stored for that index.
			if(v.getClass().equals(CheckBox.class)){
				HashMap<String, Object> map = (HashMap<String, Object>)v.getTag();
				ItemHolder holder = (ItemHolder)map.get("vh");
				int pos = (Integer)map.get("position");
				checkedStates.put(pos, holder.checkBox.isChecked());	
			}
		}
		
		
	}
	
	/**
	 * listview item holder
	 */
	final class ItemHolder{
		TextView nameView;
		TextView rankView;
		TextView scoreView;
		TextView statusView;
		TextView levelView;
		TextView gradeView;
		TextView dateView;
		TextView timeView;
		CheckBox checkBox;
		MyGridView gridView;
	}
	
	/**
	 * 分数 gridview adapter
	 *
	 */
	class ScoreGridAdapter extends BaseAdapter{
		
		/**
		 * Refers to the same list that was passed in, so the padding below also adds blank entries
		 * to the caller's list.
		 */
		ArrayList<HashMap<String, String>> items;
		
		public ScoreGridAdapter(ArrayList<HashMap<String, String>> scores){		
			// Padding uses blank cj and dmmc entries until the size is a multiple of three: four
			// scores gain two blanks to make six, and an empty list stays empty.
			this.items = scores;
			
			/* 将条目数填充为 3 的倍数
			*/
			while(scores.size() % 3 != 0){
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("cj", "");
				item.put("dmmc", "");
				scores.add(item);
			}
		}
		
		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int pos) {
			return items != null ? items.get(pos) : null;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			ScoreHolder holder;
			// A cell view is inflated only when none is recycled; its ScoreHolder is kept in the
			// tag.
			if(view == null){
				holder = new ScoreHolder();
				view = getLayoutInflater().inflate(R.layout.student_result_gridview_item, null);
				holder.textView = (TextView)view.findViewById(R.id.tv_dmmc);
				view.setTag(holder);
			}else{
				holder = (ScoreHolder) view.getTag();
			}
			
			// Padding cells have an empty dmmc and show nothing; other cells show the name, a
			// colon, the score and 分.
			if("".equals(items.get(pos).get("dmmc"))){
				holder.textView.setText("");
			}else{
				holder.textView.setText(items.get(pos).get("dmmc") + ":" + items.get(pos).get("cj") + "分");
			}
			return view;
		}
		
		final class ScoreHolder{
			TextView textView;
		}

	}
	
	

}
