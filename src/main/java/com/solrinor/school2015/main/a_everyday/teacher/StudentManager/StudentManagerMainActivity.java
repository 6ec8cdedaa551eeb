/*
 * Shows a paged summary list with overall totals and a keyword search, and opens the per-item
 * screen when a row is tapped. onCreate wires the views, attaches an empty-data header and loads
 * page 1 through StudentListRequests. MainHandler then fills in the totals, appends rows to items
 * and calls updateHeader. A search resets page, hasMore, items and totalsPending before asking for
 * page 1 again. Load-more asks for the next page with the same keyword while hasMore holds.
 */
package com.solrinor.school2015.main.a_everyday.teacher.StudentManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class StudentManagerMainActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CustomListView.OnRefreshListener {
	CustomListView listView;
	BaseAdapter adapter = new MainListAdapter(this);
	Handler handler = new MainHandler(this);
	LinearLayout headerView;
	
	TextView peopleCountView;
	TextView moneyCountView;
	EditText searchInput;
	TextView queryButton;
	
	ArrayList<Bundle> items = new ArrayList<Bundle>();
	int page = 1;
	/**
	 * Holds the keyword in encoded form; every load-more request reuses it unchanged.
	 */
	String keyword = "";
	
	boolean hasMore = true;
	/**
	 * Set before each new page-1 request so MainHandler writes fresh totals from that response.
	 */
	boolean totalsPending = true;

	// 下拉更新
	@Override
	public void onRefresh() {
		listView.onRefreshComplete();
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		if (hasMore) {
			page++;
			StudentListRequests.loadPageList(handler, this, page, keyword);
		} else {
			listView.finishLoadMore();
		}
	}

	public void updateHeader() {
		// 没有数据时显示空数据header
		if (items.size() > 0) {
			if (listView.getHeaderViewsCount() == 2) {
				listView.removeHeaderView(headerView);
				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_ture));
				listView.setDividerHeight(1);
			}
		} else {
			if (listView.getHeaderViewsCount() < 2) {
				listView.addHeaderView(headerView);
				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_false));
				listView.setDividerHeight(1);
			}
		}
	}

	class MainItemViewHolder {
		TextView provinceView;
		TextView peopleView;
		TextView moneyView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.no_view, null);
		headerView.setBackgroundResource(R.color.write);
		setContentView(R.layout.student_manager_main);
		
		Button btnBack = (Button)findViewById(R.id.bt_back);
        btnBack.setOnClickListener(this);
		
        peopleCountView = (TextView)findViewById(R.id.tv_people_count);
		moneyCountView = (TextView)findViewById(R.id.tv_money_count);
		searchInput = (EditText)findViewById(R.id.et_content);
		queryButton = (TextView)findViewById(R.id.tv_query);
		queryButton.setOnClickListener(this);
		
		listView = (CustomListView)findViewById(R.id.lv_manager); 
		listView.addHeaderView(headerView);
		listView.setDivider(getResources().getDrawable(
				R.drawable.divider_false));
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(this);

		LoadingDialogHelper.showDialog(this);
		StudentListRequests.loadPageList(handler, this, page, keyword);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_query:
			// All spaces are removed, not only the ends trimmed, before encoding.
			keyword = searchInput.getText().toString().trim().replaceAll(" ", "");
			try {
				// The keyword is encoded twice with UTF-8, for example a&b becomes a%26b and then
				// a%2526b. If encoding throws, the keyword stays as typed minus its spaces.
				keyword = URLEncoder.encode(URLEncoder.encode(keyword,"UTF-8"),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 将page置为1,items重新new一个,并将hasMore置为true
			page = 1;
			hasMore = true;
			// 搜索后需要清空items, 避免之前的数据干扰
			items = new ArrayList<Bundle>();
			adapter.notifyDataSetChanged();

			LoadingDialogHelper.showDialog(this);
			totalsPending = true;
			StudentListRequests.loadPageList(handler, this, page, keyword);
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count one header ahead of the rows, hence position - 1, and a tap just past
		// the last row is ignored. For example, with 3 rows, position 4 is skipped and position 1
		// opens row 0.
		if (items.size() != position - 1) {
			Intent intent = new Intent(this, StudentManagerListItemAcitvity.class);
			intent.putExtra("zzbh", items.get(position - 1).getString("zzbh"));
			startActivity(intent);
		}
	}
}
