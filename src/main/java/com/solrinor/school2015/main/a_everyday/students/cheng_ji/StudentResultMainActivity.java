/*
 * Shows the student's own exam results as a paged list and lets them pick exams to compare in
 * ChartActivity. loadResults builds the request URL for the current page and hands it to
 * JsonResponseParser together with handler. ResultHandler appends the returned rows, and
 * ListRefreshListener asks for the next page on load-more. The state these classes share lives
 * here: resultList, the page number, hasMore and checkedStates, keyed by row position. Checkbox
 * clicks from ResultListAdapter rows and the analyse button both arrive through onClick.
 */
package com.solrinor.school2015.main.a_everyday.students.cheng_ji;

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
import com.solrinor.school2015.main.a_everyday.teacher.cheng_ji.MyGridView;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class StudentResultMainActivity extends Activity implements
		View.OnClickListener
{
	ImageButton backButton;
	CustomListView listView;
	LinearLayout headerView;
	ArrayList<HashMap<String, Object>> resultList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Page number sent as cpage. ListRefreshListener increments it before each load-more, and
	 * ResultHandler decrements it on failure.
	 */
	int page = 1;
	boolean hasMore = true;

	@SuppressLint("UseSparseArrays")
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	BaseAdapter adapter = new ResultListAdapter(this);

	public void onClick(View view)
	{
		if (view.getId() == R.id.bt_back)
		{
			finish();
		} else if (view.getId() == R.id.tv_fenxi)
		{
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			// Checked rows are gathered in list order; for example, rows 0 and 3 checked give a
			// two-exam list.
			for (int i = 0; i < checkedStates.size(); i++)
			{
				if (checkedStates.get(i))
				{
					list.add(resultList.get(i));
				}
			}
			// Only two to four exams are accepted, which fits the five x slots that ChartActivity
			// draws points on.
			if (list.size() < 2)
			{
				Toast.makeText(this, "至少要选择两次考试", Toast.LENGTH_SHORT).show();
				return;
			}
			if (list.size() > 4)
			{
				Toast.makeText(this, "选择的数量不能超过四个", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent it = new Intent(this, ChartActivity.class);
			// The ArrayList of HashMaps goes through the Intent as a Serializable extra.
			it.putExtra("list", list);
			this.startActivity(it);
		} else
		{
			// Any other click is taken as a row checkbox. The exact class is compared, so a
			// CheckBox subclass would not match.
			if (view.getClass().equals(CheckBox.class))
			{
				HashMap<String, Object> map = (HashMap<String, Object>) view
						.getTag();
				ResultViewHolder vh = (ResultViewHolder) map.get("vh");
				int position = (Integer) map.get("position");
				// Reads the state from the holder's checkbox, which is the clicked view, because
				// getView set this tag on that same checkbox.
				checkedStates.put(position, vh.checkBox.isChecked());
			}
		}
	}

	final class ResultViewHolder
	{
		TextView countView;
		TextView classView;
		TextView scoreView;
		TextView gradeRankView;
		TextView classRankView;
		TextView otherScoreView;
		TextView otherGradeRankView;
		TextView otherClassRankView;
		CheckBox checkBox;
		MyGridView gridView;
	}

	class CourseGridAdapter extends BaseAdapter
	{
		ArrayList<HashMap<String, String>> items;

		public CourseGridAdapter(ArrayList<HashMap<String, String>> items)
		{
			// items stays the same list object, so the padding adds blank rows to that exam's
			// kclist inside resultList. For example, 7 courses get 2 blanks to make 9.
			this.items = items;
			// pad the course list so the grid rows of three are complete
			while (items.size() % 3 != 0)
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("cj", "");
				map.put("dmmc", "");
				items.add(map);
			}
		}

		public int getCount()
		{
			return items != null ? items.size() : 0;
		}

		public Object getItem(int position)
		{
			return items != null ? items.get(position) : null;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View view, ViewGroup parent)
		{
			CourseGridViewHolder vh = null;
			if (view == null)
			{
				vh = new CourseGridViewHolder();
				view = getLayoutInflater().inflate(
						R.layout.student_result_gridview_item, null);
				vh.titleView = (TextView) view.findViewById(R.id.tv_dmmc);
				view.setTag(vh);
			} else
			{
				vh = (CourseGridViewHolder) view.getTag();
			}
			// Blank padding cells show no text instead of ":分".
			if ("".equals(items.get(position).get("dmmc")))
			{
				vh.titleView.setText("");
			} else
			{
				vh.titleView.setText(items.get(position).get("dmmc") + ":"
						+ items.get(position).get("cj") + "分");
			}
			return view;
		}

		final class CourseGridViewHolder
		{
			TextView titleView;
		}
	}

	/**
	 * Shows the placeholder header only while resultList is empty, and switches the divider
	 * drawable to match. A header count of 2 is taken to mean the placeholder is in the list
	 * alongside one other header.
	 */
	public void updateHeader()
	{
		System.out.println("================" + listView.getHeaderViewsCount());
		if (resultList.size() > 0)
		{
			if (listView.getHeaderViewsCount() == 2)
			{
				System.out.println("========mLv.getHeaderViewsCount()==2========");
				listView.removeHeaderView(headerView);
				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_ture));
				listView.setDividerHeight(1);
			}
		} else
		{
			if (listView.getHeaderViewsCount() < 2)
			{
				System.out.println("========mLv.getHeaderViewsCount()<2========");
				listView.addHeaderView(headerView);
				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_false));
				listView.setDividerHeight(1);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new ResultHandler(this);

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.students_result_main);
		// Placeholder header shown while the list has no results. It is added at once because
		// resultList starts empty.
		headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.no_view, null);
		headerView.setBackgroundResource(R.color.write);

		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		TextView fx = (TextView) findViewById(R.id.tv_fenxi);
		fx.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.listview);
		listView.addHeaderView(headerView);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new ListRefreshListener(this));
		// The dialog stays up until ResultHandler dismisses it on the first reply.
		LoadingDialogHelper.showDialog(this);
		loadResults();
	}

	void loadResults()
	{
		StringBuffer url = new StringBuffer();
		// The roster id is sent twice, as hlxytj and as hmcbh. Spaces are stripped from the whole
		// URL before it is used.
		url.append(getResources().getString(R.string.http_ip)).append(
				"CjJsServlet.hlxy?method=HlxygetMyselfKsxmPageList");
		url.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		url.append("&hlxylx=" + AppSession.getInstance().getUserType());
		url.append("&hmcbh=" + AppSession.getInstance().getRosterId());
		url.append("&zzbh=" + AppSession.getInstance().getOrgIds());
		url.append("&cpage=" + page);

		JsonResponseParser parser = new JsonResponseParser(null, this, url
				.toString().replaceAll(" ", ""), "HlxygetMyselfKsxmPageList",
				handler);
		parser.start();
	}
}
