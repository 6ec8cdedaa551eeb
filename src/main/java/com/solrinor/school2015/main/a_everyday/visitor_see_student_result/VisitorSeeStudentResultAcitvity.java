/*
 * Shows the current user's exams in a paged list. The user can select 2 to 4 exams for a chart,
 * delete one, or open AddResultActivit to add or edit one. Server replies, including those
 * forwarded by AddResultActivit's handler, arrive at the static ResultHandler. It updates
 * resultList and checkboxResultList, then refreshes the background, the analyse control and the
 * adapter. Positions are list indexes taken when a click happens.
 */
package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class VisitorSeeStudentResultAcitvity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, LinearLayoutRefresh.OnRefreshListener {
	// Static so the editor's handler and the delete dialog can reach it. Each new instance
	// replaces it in the constructor, so it serves the latest activity.
	static ResultHandler resultHandler;
	public static Handler getHandler(){
		return resultHandler;
	}
	
	LinearLayoutRefresh refreshLayout;
	TextView analyze;
	ListView resultListView;
	BaseAdapter resultListViewAdapter = new ResultAdapter(this);
	int deletePosition;
	// 存储学生考试成绩信息
	ArrayList<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
	// 存储学生考试选框的选中状态
	HashMap<String, Boolean> checkboxResultList = new HashMap<String, Boolean>();
	// 区别学生课程名称
	HashMap<String, String> studentCourse = new HashMap<String, String>();
	// 区别学期名称
	Map<String, String> semesterMap = new HashMap<String, String>();
	// 区别课程各个类型的名称
	Map<String, String> testType_Map = new HashMap<String, String>();
	// Sent as cpage. It starts at 1 for the request in onCreate, increases in onLoadMore, and steps
	// back when a load-more request fails.
	int page = 1;
	// True from onLoadMore until the next reply, so only a failed load-more steps page back.
	boolean loadingMore;
	// Cleared when a reply carries code 1000; after that, onLoadMore only ends the loading
	// indicator.
	boolean hasMore = true;
	
	// A Handler made without a Looper binds to the creating thread's Looper, so replies run on the
	// thread that built the activity.
	public VisitorSeeStudentResultAcitvity() {
		resultHandler = new ResultHandler();
	}

	// Builds the code-to-text tables the adapter uses. Course codes are 1-based, so index 0 of
	// kcmc is stored under "1".
	private void getValues() {

		String student_course_array[] = getResources().getStringArray(
				R.array.kcmc);
		semesterMap.put("1", "上学期");
		semesterMap.put("2", "下学期");

		testType_Map.put("1", "期中");
		testType_Map.put("2", "期末");
		testType_Map.put("4", "月考");
		testType_Map.put("6", "其它");
		for (int i = 0; i < student_course_array.length; i++) {
			studentCourse.put("" + (i + 1), student_course_array[i]);
		} 
	}
	
	// Pull to refresh only resets the layout; it does not request the list again.
	@Override
	public void onRefresh() {
		refreshLayout.reset();
	}
	
	@Override
	public void onLoadMore() {
		// page is raised before the request and loadingMore marks it, so a failed reply can step
		// page back.
		if (hasMore) {
			page++;
			loadingMore = true;
			ExamRequests.requestResultList(resultHandler, this, page);
		}
		else refreshLayout.finishLoadMore();
	}

	// Collects checked exams in list order and needs 2 to 4: one or five checked show a toast,
	// while three open VisitorChartActivity with the selection as the "list" extra. Unboxing needs
	// an entry for each id.
	public void analysis() {
		ArrayList<Map<String, Object>> selectedResult = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < resultList.size(); i++) {
			String position = (String) resultList.get(i).get("id");
			if (checkboxResultList.get(position) == true)
				selectedResult.add(resultList.get(i));
		}
		if (selectedResult.size() < 2) {
			Toast.makeText(this, "至少要选择两次考试分析", Toast.LENGTH_SHORT).show();
			return;
		} else if (selectedResult.size() > 4) {
			Toast.makeText(this, "选择的数量不能超过四个", Toast.LENGTH_SHORT).show();
			return;
		} else {

			Intent intent = new Intent(this, VisitorChartActivity.class);
			intent.putExtra("list", selectedResult);
			startActivity(intent);
		}
	}
	
	public void listbiaozhu() {
		if (resultList.size() > 0) {
			//有数据变白色
			resultListView.setBackgroundResource(R.color.write);
		} else {
			//无数据变透明
			resultListView.setBackgroundResource(R.color.touming);
		}
	}
	
	// Hides the analyse control unless at least two exams exist, the same minimum that analysis()
	// checks.
	public void fenxikongzhi() {
		if (resultList.size() >= 2) {
			// 2条及以上可显示
			analyze.setVisibility(View.VISIBLE);
		} else {
			// 否则，不显示
			analyze.setVisibility(View.GONE);
		}

	}

	//删除此考试
	public void setDeleteDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("确定要删除吗？");
		dialog.setPositiveButton("是", new DeleteClickListener(this));
		dialog.setNegativeButton("否", new CancelClickListener(this));
		dialog.show();
	}

	//修改、删除该考试、新增按钮
	@Override
	public void onClick(View view) {
		System.out.println("=======onClick(View v)=======" + view);
		switch (view.getId()) {
		// 返回
		case R.id.back:
			finish();
			break;
		// 新增1次考试
		case R.id.bt_xinzeng:
			Intent zengjia = new Intent(this,AddResultActivit.class);
			startActivity(zengjia);
			break;
		case R.id.tv_fenxi:
			analysis();
			break;
		case R.id.iv_close:
			// ResultAdapter set the tag to the row position; it is kept for the dialog and for the
			// later code 300 reply.
			deletePosition = (Integer) view.getTag();
			setDeleteDialog();
			break;
		case R.id.checkbox:
			// Stores the new state by exam id rather than position, so it stays correct when rows
			// are inserted at the head.
			int position = (Integer) view.getTag();
			boolean newState = ((CheckBox) view).isChecked();
			checkboxResultList.put((String) resultList.get(position).get("id"),
					newState);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getValues();
		setContentView(R.layout.visitor_see_student_result_activity);
		// 返回列表并监听
		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);

		// 新增按钮
		Button xinzengBtn = (Button) findViewById(R.id.bt_xinzeng);
		xinzengBtn.setOnClickListener(this);

		// 分析按钮
		analyze = (TextView) findViewById(R.id.tv_fenxi);
		analyze.setOnClickListener(this);

		//上下刷新
		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.llr);
		refreshLayout.setOnRefreshListener(this);
		// 学生考试成绩信息列表
		resultListView = (ListView) findViewById(R.id.lv_visitorseestudentresult);
		resultListView.setOnItemClickListener(this);
		//列表适配器
		resultListView.setAdapter(resultListViewAdapter);
		// The handler closes this dialog on any reply. page is 1 here and loadingMore stays false,
		// so a failure does not step page back.
		LoadingDialogHelper.showDialog(this);
		ExamRequests.requestResultList(resultHandler, this, page);// 获取列表数据
	}

	//修改考试
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the editor with the row's map, tag 1 and this position; AddResultActivit's handler
		// returns that position with code 400 so this row is replaced.
		Intent intent = new Intent(this,AddResultActivit.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("map", (Serializable)resultList.get(position));
		intent.putExtra("tag", 1);
		intent.putExtra("position", position);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
	
	
	// 处理考试列表请求结果的handler
	class ResultHandler extends Handler{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgWhat = msg.what;
			// Every reply ends both indicators. loadingMore is read and cleared first so only a
			// load-more reply can step page back: a failed request for page 3 leaves page at 2,
			// and the next load-more asks for 3 again.
			LoadingDialogHelper.dismissDialog();
			refreshLayout.finishLoadMore();
			boolean failedMore = loadingMore;
			loadingMore = false;
			
			// Each appended exam starts unchecked, which gives the adapter and analysis() the
			// entry they unbox.
			if (msgWhat == 100) {// 获取考试列表数据，添加到尾部
				ArrayList<Map<String, Object>> r = (ArrayList<Map<String, Object>>) msg.obj;
				for (Map<String, Object> map : r) {
					checkboxResultList.put((String) map.get("id"), false);
					resultList.add(map);
				}
				listbiaozhu();
				fenxikongzhi();
				resultListViewAdapter.notifyDataSetChanged();
			} else if (msgWhat == 200) {// 添加考试成功,添加到头部
				Map<String, Object> m = (Map<String, Object>) msg.obj;
				checkboxResultList.put((String) m.get("id"), false);
				resultList.add(0, m);
				listbiaozhu();
				fenxikongzhi();
				resultListViewAdapter.notifyDataSetChanged();
			} else if (msgWhat == 300) {// 删除考试成功,更新列表
				resultList.remove(deletePosition);
				listbiaozhu();
				fenxikongzhi();
				resultListViewAdapter.notifyDataSetChanged();
			} else if (msgWhat == 400) {// 修改考试成功,更新列表
				HashMap<String, Object> m = (HashMap<String, Object>) msg.obj;
				int position = (Integer) m.get("position");
				resultList.remove(position);
				resultList.add(position, (Map<String, Object>) m.get("map"));
				listbiaozhu();
				fenxikongzhi();
				resultListViewAdapter.notifyDataSetChanged();
				
			} else if (msgWhat == 1000){//客户端获取到空数据
				hasMore = false;
			}else if (msgWhat == 2000) {//服务器没响应
				Toast.makeText(VisitorSeeStudentResultAcitvity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				if (failedMore) page--;
				System.out.println("=====服务器无响应=====");
			}else if (msgWhat == 3000) {//无网络
				Toast.makeText(VisitorSeeStudentResultAcitvity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				if (failedMore) page--;
				System.out.println("=====无网络=====");
			}
		}
	}
	
	class ViewHolder {
		CheckBox checkBox;
		TextView name;
		TextView semesterText;
		TextView examTypeText;
		TextView yearText;
		TextView totalText;
		TextView nonLanguageTotalText;
		ImageView closeButton;
		LinearLayout container;
	}

}
