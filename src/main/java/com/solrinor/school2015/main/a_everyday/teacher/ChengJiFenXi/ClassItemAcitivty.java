/*
 * Shows the classes that took one exam, lets the teacher tick classes, and opens a line chart
 * comparing the ticked ones. On start it reads the exam id from the intent, shows a loading dialog
 * and requests the class list. ResultHandler stores the reply in items, resets checkedStates to
 * one false entry per class, swaps the empty-list header and refreshes the adapter. Row clicks
 * toggle a checkbox and record its state in checkedStates, and the analyse button collects the
 * zzbh of the ticked rows.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.cheng_ji.MyGridView;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 单次考试的班级列表
 *
 */

@SuppressLint("UseSparseArrays")
public class ClassItemAcitivty extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	CustomListView listView;
	LinearLayout headerView;
	
	/**
	 * 班级列表
	 */
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * 选择状态
	 */
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	
	/**
	 * 考试编号
	 */
	String examId;
	
	/**
	 * Created as a field, so it is bound to the thread that builds the activity; replies from
	 * ChengJiRequests are handled there and can touch views.
	 */
	ResultHandler resultHandler = new ResultHandler();
	
	/**
	 * 适配器
	 */
	BaseAdapter adapter = new ClassItemAdapter(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_item_activity);
		initViews();	
	}	
	
	private void initViews(){
		examId = getIntent().getStringExtra("ksbh");
		headerView = (LinearLayout)getLayoutInflater().inflate(R.layout.no_view, null);
		headerView.setBackgroundResource(R.color.write);
		
		((Button)findViewById(R.id.bt_back)).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("ksmc"));		
		((TextView)findViewById(R.id.tv_fenxi)).setOnClickListener(this);
		
		listView = (CustomListView) findViewById(R.id.lv);
		// The placeholder header is added before setAdapter; updateHeader later removes it or adds
		// it back depending on whether items is empty.
		listView.addHeaderView(headerView);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(this);		//listview item 点击事件监听
		listView.setonRefreshListener(new ClassItemRefreshListener(this));	//listview 刷新数据监听

		LoadingDialogHelper.showDialog(this);
		// The reply arrives in resultHandler, which dismisses the dialog whatever the result code.
		ChengJiRequests.requestZzByKsxmbh(resultHandler, this, examId);
		
	}
	
	/**
	 * 更新listview header
	 */
	public void updateHeader(){
		System.out.println("================" + listView.getHeaderViewsCount());
		// A header count of two is treated as the placeholder being attached next to one other
		// header. Once rows exist the placeholder is removed and the divider changes; when a reply
		// is empty it is added back only if it is missing.
		if(items.size() > 0){	//有数据
			if(listView.getHeaderViewsCount() == 2){
				System.out.println("========mLv.getHeaderViewsCount()==2========");
				listView.removeHeaderView(headerView);
				listView.setDivider(getResources().getDrawable(R.drawable.divider_ture));
				listView.setDividerHeight(1);
			}
		}else{
			if(listView.getHeaderViewsCount() < 2){
				System.out.println("========mLv.getHeaderViewsCount()<2========");
				listView.addHeaderView(headerView);
				listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
				listView.setDividerHeight(1);
			}
		}
	}


	/**
	 * 单击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:	//返回键
			finish();
			break;
		case R.id.tv_fenxi:	//分析
			ArrayList<String> list = new ArrayList<String>();
			// Keys 0 to size-1 are read, which matches the one-per-item keys the handler puts in.
			// For example, with three classes and states {0:true, 1:false, 2:true}, list holds the
			// zzbh of rows 0 and 2 and the chart opens; with one tick only the toast shows.
			int len = checkedStates.size();
			for (int i = 0; i < len; i++) {
				if (checkedStates.get(i).booleanValue()) {
					list.add((String) items.get(i).get("zzbh"));
				}
			}
			System.out.println("==========list==========" + list);
			if (list.size() < 2) {
				Toast.makeText(this, "至少要选择两个班级", Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent(this, LineChartActivity.class);
				// LineChartActivity reads this list back under the same key and joins it into a
				// comma-separated id string.
				i.putExtra("list_zzbh", list);// 班编号列表
				i.putExtra("ksbh", examId);
				startActivity(i);
			}
			
			break;
			
		default:
			break;
		}
		
	}

	/**
	 * item 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The placeholder header row carries no ItemViewHolder tag, so clicks on it end here.
		ItemViewHolder viewHolder = (ItemViewHolder) view.getTag();
		if (viewHolder == null) return;// 空数据头部不可点
		viewHolder.checkBox.toggle();	//CheckBox 切换
		// The list position is shifted down by one to get the index into items and checkedStates.
		checkedStates.put(position - 1, viewHolder.checkBox.isChecked());
	}
	
	class ItemViewHolder {
		TextView titleView;
		TextView scoreView;
		MyGridView gridView;
		CheckBox checkBox;
	}
	

	/**
	 * item gridview 视图
	 */
	class ResultGridAdapter extends BaseAdapter {

		/**
		 * Strings shown one per grid cell; a null list gives zero cells.
		 */
		ArrayList<String> items;

		public ResultGridAdapter(ArrayList<String> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridItemHolder holder;

			// A cell view is inflated only when convertView is null; its holder is kept in the tag
			// so recycled views skip findViewById.
			if (convertView == null) {
				holder = new GridItemHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.student_result_gridview_item, null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_dmmc);
				convertView.setTag(holder);
			} else {
				holder = (GridItemHolder) convertView.getTag();
			}

			holder.textView.setText(items.get(position));

			return convertView;
		}

		/**
		 * gridview item 内部 view 
		 */
		class GridItemHolder {
			TextView textView;
		}
	}
	
	class ResultHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int code = msg.what;
			// The dialog and the list's refresh and load-more indicators are stopped before the
			// code is checked, so they end on success and on every error.
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();
			listView.finishLoadMore();
			if (code == 100) {
				items = (ArrayList<HashMap<String, Object>>)msg.obj;
				
				// 数据处理
				checkedStates.clear();
				for (int i = 0; i < items.size(); i++) {
					checkedStates.put(i, false);

				}

				// 设置 headerview
				updateHeader();
				adapter.notifyDataSetChanged();
			}else{			
				switch (code) {
				// Code 1000 is ignored without a message; 2000 and 3000 each show their own toast.
				case 1000:
					break;
				case 2000:
					Toast.makeText(ClassItemAcitivty.this,
							R.string.login_wuxiangying, Toast.LENGTH_SHORT)
							.show();
					System.out.println("=====服务器无响应=====");
					break;
				case 3000:
					Toast.makeText(ClassItemAcitivty.this, R.string.zhuce_lianwang,
							Toast.LENGTH_SHORT).show();
					System.out.println("=====无网络=====");
					break;
				default:
					break;
				}
			}
		}
	}
	
	
	
}
