/*
 * Shows a parent's or student's exam results in a paged list with up to two student tabs, and lets
 * the user pick two to four exams to compare in ChartActivity. onCreate builds the views and asks
 * for the bound students. ResultHandler receives every server reply and either shows the tabs or
 * requests the first results page. It then appends each page to good_list (first or only student)
 * or poor_list (second student). currentList points at whichever of those is shown, and
 * ResultListAdapter, ResultRefreshListener and onClick all read it together with flag_radio, the
 * page counters and the per-tab checked maps.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.child_chengji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * 这个类是用来处理家长和学生端成绩查询的Activity的控制类
 */
@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class ChildResultMainActivity extends Activity implements
		View.OnClickListener, android.widget.RadioGroup.OnCheckedChangeListener {
	// 列表没有数据时作为头部显示的空白视图
	LinearLayout headerLayout;
	// 如果家长绑定了多个学生，则展示切换标签，否则隐藏
	RadioGroup radiogroup;
	// 横向比较按钮
	TextView analysis;
	CustomListView listview;
	// Rows the adapter shows; it is assigned good_list or poor_list itself, not a copy, so rows
	// appended to those lists appear here directly.
	ArrayList<HashMap<String, Object>> currentList = new ArrayList<HashMap<String, Object>>();
	// Result rows of the first (or only) student, appended page by page.
	ArrayList<HashMap<String, Object>> good_list = new ArrayList<HashMap<String, Object>>();
	// Result rows of the second student, appended page by page.
	ArrayList<HashMap<String, Object>> poor_list = new ArrayList<HashMap<String, Object>>();
	// Compare-checkbox state by row position for good_list; ResultHandler fills keys 0 to size-1,
	// so onClick's index loop finds every key.
	HashMap<Integer, Boolean> good_map = new HashMap<Integer, Boolean>();
	// Same as good_map, for poor_list.
	HashMap<Integer, Boolean> poor_map = new HashMap<Integer, Boolean>();

	RadioButton rb_another;
	RadioButton rb_self;
	// 当前选中的学生标签，1或者2
	int flag_radio = 0;
	// Created during activity construction on the UI thread, so replies are handled there and may
	// touch views.
	ResultHandler handler = new ResultHandler();
	// Bound students from the first request; each Bundle carries zzbh, hmcbh and xm, and only
	// indexes 0 and 1 are used.
	ArrayList<Bundle> students = new ArrayList<Bundle>();
	// Student parameters for requestResults; callers set them before each request.
	String hmcbh, zzbh;
	// Page requestResults asks for, copied from page1 or page2.
	int pageNo;

	/*有两个标签，则记录每个页面的页码*/
	int page1 = 1, page2 = 1;
	// Whether a tab still needs its first load; cleared as soon as that request is sent, so later
	// taps show the cached rows instead.
	boolean isFirst1 = true, isFirst2 = true;
	// Set when ResultHandler gets code 1000 for that tab; onLoadMore then stops requesting.
	boolean isGetAll1 = false, isGetAll2 = false;
	BaseAdapter adapter = new ResultListAdapter(ChildResultMainActivity.this);

	/**
	 * 初始化View
	 */
	private void initViews() {
		// Blank view shown as a list header while there are no rows; refreshHeader adds or removes
		// it.
		headerLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.no_view, null);
		headerLayout.setBackgroundResource(R.color.write);
		((ImageButton) findViewById(R.id.bt_back)).setOnClickListener(this);
		this.radiogroup = (RadioGroup) this.findViewById(R.id.rg);
		this.radiogroup.setOnCheckedChangeListener(this);
		this.rb_another = (RadioButton) findViewById(R.id.rb1);
		this.rb_self = (RadioButton) findViewById(R.id.rb2);
		this.analysis = (TextView) findViewById(R.id.tv_fenxi);
		this.analysis.setOnClickListener(this);
		this.listview = (CustomListView) findViewById(R.id.listview);
		this.listview.addHeaderView(headerLayout);
		listview.setDivider(getResources().getDrawable(
				R.drawable.divider_false));
		listview.setDividerHeight(1);
		listview.setAdapter(adapter);
		listview.setonRefreshListener(new ResultRefreshListener(
				ChildResultMainActivity.this));
		// The dialog is dismissed by ResultHandler when any reply arrives.
		LoadingDialogHelper.showDialog(this);
		requestStudents();
	}

	/**
	 * 获取当前家长所有绑定的学生账号
	 */
	private void requestStudents() {
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip))
				.append("CjJsServlet.hlxy?method=HlxygetXsByJzbhList")
				.append("&hlxytj="
						+ AppSession.getInstance().getRosterId())
				.append("&hlxylx="
						+ AppSession.getInstance().getUserType())
				.append("&jzbh="
						+ AppSession.getInstance().getRosterId());
		// The roster id is sent as both hlxytj and jzbh, and every space is stripped from the
		// finished URL before it is handed to the parser together with the handler.
		JsonResponseParser helper = new JsonResponseParser(null, this, sb
				.toString().replaceAll(" ", ""), "HlxygetXsByJzbhList",
				this.handler);
		helper.start();
	}

	/**
	 * 分页加载考试的成绩
	 */
	final void requestResults() {
		// Uses hmcbh, zzbh and pageNo exactly as the caller left them, so callers assign these
		// first; ResultHandler handles the reply.
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip))
				.append("CjJsServlet.hlxy?method=HlxygetHZKsxmPageList")
				.append("&hlxytj="
						+ AppSession.getInstance().getRosterId())
				.append("&hlxylx="
						+ AppSession.getInstance().getUserType())
				.append("&hmcbh=" + this.hmcbh).append("&zzbh=" + zzbh)
				.append("&cpage=" + this.pageNo);
		JsonResponseParser helper = new JsonResponseParser(null, this, sb
				.toString().replaceAll(" ", ""), "HlxygetMyselfKsxmPageList",
				this.handler);
		helper.start();
	}

	/**
	 * 根据数据的条数来调整HeaderView是否存在和分割线的样式
	 */
	public void refreshHeader() {
		System.out.println("================" + listview.getHeaderViewsCount());
		if (currentList.size() > 0) {
			// The list keeps one header of its own, so a count of 2 means headerLayout is still
			// attached and must go once rows exist.
			if (listview.getHeaderViewsCount() == 2) {
				System.out.println("========mLv.getHeaderViewsCount()==2========");
				listview.removeHeaderView(headerLayout);
				listview.setDivider(getResources().getDrawable(
						R.drawable.divider_ture));
				listview.setDividerHeight(1);
			}
		} else {
			// Empty list: put the blank header back only if it is missing, with the plain divider.
			if (listview.getHeaderViewsCount() < 2) {
				System.out.println("========mLv.getHeaderViewsCount()<2========");
				listview.addHeaderView(headerLayout);
				listview.setDivider(getResources().getDrawable(
						R.drawable.divider_false));
				listview.setDividerHeight(1);
			}
		}
	}

	/**
	 * 这个回调的方法用来处理家长帐号绑定多个学生的情况
	 * 
	 * @param flag
	 *            当前选中的学生标签按钮的id
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int flag) {
		// rb1 is the first student and rb2 the second. The first selection of a tab loads its page
		// for that student; later selections only repoint currentList at that tab's rows and
		// redraw, keeping each tab's data and checks.
		switch (flag) {
		case R.id.rb1:
			flag_radio = 1;
			if (isFirst1) {
				LoadingDialogHelper.showDialog(this);
				this.pageNo = page1;
				this.zzbh = students.get(0).getString("zzbh");
				this.hmcbh = students.get(0).getString("hmcbh");
				this.requestResults();
				isFirst1 = false;
			} else {
				this.pageNo = page1;
				currentList = good_list;
				adapter.notifyDataSetChanged();
				refreshHeader();
			}
			break;
		case R.id.rb2:
			flag_radio = 2;
			if (isFirst2) {
				LoadingDialogHelper.showDialog(this);
				this.pageNo = page2;
				this.zzbh = students.get(1).getString("zzbh");
				this.hmcbh = students.get(1).getString("hmcbh");
				this.requestResults();
				isFirst2 = false;
			} else {
				currentList = poor_list;
				adapter.notifyDataSetChanged();
				refreshHeader();
			}
			break;
		default:
			break;
		}
	}

	/*启动横向比较的页面时候，只有至少选择两个考试选项的情况下才能启动，点击相关的考试对应的checkbox，
	 保存到一个临时list中，在启动比较分析页面的时候要用传值的方法将改list传递过去*/
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_back)
			this.finish();
		else if (v.getId() == R.id.tv_fenxi) {
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			/*获取那个checkbox是被选中的，提取对应的数据放到一个list中*/
			if (flag_radio == 1 || students.size() == 1) {
				for (int j = 0; j < good_map.size(); j++) {
					if (good_map.get(j))
						list.add(currentList.get(j));
				}
			} else if (flag_radio == 2) {
				for (int j = 0; j < poor_map.size(); j++) {
					if (poor_map.get(j))
						list.add(currentList.get(j));
				}
			}
			// Example: three checked rows open ChartActivity with those three maps; one or five
			// checked rows only show a toast.
			if (list.size() < 2)
				Toast.makeText(ChildResultMainActivity.this, "至少要选择两次考试",
						Toast.LENGTH_SHORT).show();
			else if (list.size() > 4)
				Toast.makeText(ChildResultMainActivity.this, "选择的数量不能超过四个",
						Toast.LENGTH_SHORT).show();
			else {
				Intent intent = new Intent(ChildResultMainActivity.this,
						ChartActivity.class);
				intent.putExtra("list", list);
				startActivity(intent);
			}

		} else if (v.getClass().equals(CheckBox.class)) {
			// The adapter tags each checkbox with its holder and current row position. The click
			// stores the new state under that position in the shown tab's map, which getView reads
			// back when the row is rebound.
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) v
					.getTag();
			ResultViewHolder vh = (ResultViewHolder) hashMap.get("vh");
			int position = (Integer) hashMap.get("position");
			/*如果只有一个学生，将CheckBox的选中状态记录到第一个选择表中
			 * 如果有两个学生，且第一个标签被选中，记录到第一个选择表中
			 * 第二个同理
			 * */
			if (students.size() == 1)
				good_map.put(position, vh.checkbox.isChecked());
			else if (students.size() == 2) {
				// With two students but no tab chosen yet (flag_radio 0), the click is not
				// recorded.
				if (flag_radio == 1)
					good_map.put(position, vh.checkbox.isChecked());
				else if (flag_radio == 2)
					poor_map.put(position, vh.checkbox.isChecked());
			}
		}
	}

	/*这个内部类主要展示考试科目成绩一览，以三列网格的形式，要判断后台返回的个数是否为3的倍数，如果不够则在后面添加空白*/
	class CourseGridAdapter extends BaseAdapter {
		/**
		 * The row's kclist; the constructor pads this same list in place.
		 */
		ArrayList<HashMap<String, String>> courses;

		final class CourseViewHolder {
			TextView subjectName;
		}

		public CourseGridAdapter(ArrayList<HashMap<String, String>> courses) {
			super();
			this.courses = courses;
			//网格为三列，在此判断后台传回的课程数是否为3的倍数
			while (courses.size() % 3 != 0) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("cj", "");
				hashMap.put("dmmc", "");
				courses.add(hashMap);
			}
		}

		@Override
		public int getCount() {
			return null != courses ? courses.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null != courses ? courses.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CourseViewHolder holder;
			if (convertView == null) {
				holder = new CourseViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.student_result_gridview_item, null);
				holder.subjectName = (TextView) convertView
						.findViewById(R.id.tv_dmmc);
				convertView.setTag(holder);
			} else
				holder = (CourseViewHolder) convertView.getTag();
			// Padding entries have an empty dmmc and show an empty cell; real courses show
			// name:score分.
			if ("".equals(courses.get(position).get("dmmc"))) {
				holder.subjectName.setText("");
			} else {
				holder.subjectName
						.setText(courses.get(position).get("dmmc") + ":"
								+ courses.get(position).get("cj") + "分");
			}
			return convertView;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_result_main);
		// initViews looks up views, so the content view must be set first.
		this.initViews();
	}

	// Holds a row's views so recycled rows skip findViewById; the adapter also puts it in checkbox
	// tags for onClick.
	final class ResultViewHolder {
		// 考试信息
		TextView count, classN, zf, bjzg, njzg, yswzf, yswbjzg, yswnjzg;
		// 比较的checkbox
		CheckBox checkbox;
		// 考试科目展示的九宫格
		MyGridView course;
	}

	class ResultHandler extends Handler {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 200 carries the students list and 100 a results page; the other codes are noted
			// below.
			int flag = msg.what;
			// Every reply ends the loading dialog and any running refresh or load-more, whatever
			// its code.
			LoadingDialogHelper.dismissDialog();
			listview.onRefreshComplete();
			listview.finishLoadMore();
			// A failed request gives its tab's page back, so the next load-more asks for it again.
			if (flag == 2000 || flag == 3000) {
				if (flag_radio == 2)
					page2--;
				else
					page1--;
			}

			if (flag == 200) {
				// With one student the tabs are hidden and page 1 is requested at once; with more,
				// the tabs are labelled by name and nothing loads until one is checked.
				students = (ArrayList<Bundle>) msg.obj;
				if (students.size() == 1) {
					radiogroup.setVisibility(View.GONE);
					pageNo = 1;
					zzbh = students.get(0).getString("zzbh");
					hmcbh = students.get(0).getString("hmcbh");
					LoadingDialogHelper.showDialog(ChildResultMainActivity.this);
					requestResults();
				} else if (students.size() > 1) {
					radiogroup.setVisibility(View.VISIBLE);
					rb_another.setText(students.get(0).getString("xm"));
					rb_self.setText(students.get(1).getString("xm"));
				}
			} else if (flag == 100) {
				// 返回成功，可以取出数据
				if (students.size() == 1) {
					// Rows are appended, then every map entry from 0 to the new size is reset to
					// false, so checks made on earlier pages are cleared too. Example: 10 rows
					// then 10 more give keys 0 to 19, all false.
					for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) msg.obj)
						good_list.add(map);
					currentList = good_list;
					for (int x = 0; x < good_list.size(); x++) {
						good_map.put(x, false);
					}
					refreshHeader();
					adapter.notifyDataSetChanged();
				} else if (students.size() == 2) {
					// With two students, rows go to the tab selected when the reply arrives.
					if (flag_radio == 1) {
						for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) msg.obj)
							good_list.add(map);
						currentList = good_list;
						for (int x = 0; x < good_list.size(); x++) {
							good_map.put(x, false);
						}
						refreshHeader();
						adapter.notifyDataSetChanged();
					} else if (flag_radio == 2) {
						for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) msg.obj)
							poor_list.add(map);
						currentList = poor_list;
						for (int x = 0; x < poor_list.size(); x++) {
							poor_map.put(x, false);
						}
						refreshHeader();
						adapter.notifyDataSetChanged();
					}
				}
			} else if (flag == 1000) {
				/*数据已全部加载完*/
				if (flag_radio == 1 || students.size() == 1) {
					// The finished tab is taken from flag_radio; a single student always uses the
					// first set.
					currentList = good_list;
					isGetAll1 = true;
				} else {
					currentList = poor_list;
					isGetAll2 = true;
				}
				refreshHeader();
				adapter.notifyDataSetChanged();
			} else if (flag == 2000) {
				// 服务器无响应
				Toast.makeText(ChildResultMainActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (flag == 3000) {
				// 无网络
				Toast.makeText(ChildResultMainActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}
}
