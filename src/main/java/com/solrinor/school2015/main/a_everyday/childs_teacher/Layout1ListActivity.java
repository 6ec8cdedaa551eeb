/*
 * Shows today's topics as a paged list. The adapter and handler are built over this activity, and
 * the Api call receives the handler and the page number. onCreate opens the loading dialog and
 * requests the current page. Load-more asks for the next page until hasMore is false.
 * Pull-to-refresh only resets the refresh layout. Tapping a row opens Layout1ListItemActivity with
 * that row's id.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日话题更多页面
 * 
 */
public class Layout1ListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, LinearLayoutRefresh.OnRefreshListener {

	LinearLayoutRefresh refreshLayout;
	ListView listView;
	/**
	 * page starts at 1 and is incremented before each load-more request and lowered again when a
	 * request fails, so once page 1 has loaded the first load-more asks for page 2. Once hasMore is
	 * false, load-more only ends the indicator.
	 */
	int page = 1;
	boolean hasMore = true;
	List<Bundle> items = new ArrayList<Bundle>();
	/**
	 * Both objects receive the activity reference at field initialisation, before onCreate has
	 * run.
	 */
	BaseAdapter adapter = new Layout1Adapter(this);
	Handler handler = new Layout1Handler(this);

	@Override
	public void onRefresh() {
		// A pull does not reload any data; it only returns the layout to its idle state.
		refreshLayout.reset();
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			page++;
			ChildsTeacherApi.fetchJrhtList(handler, this, page);
		} else {
			refreshLayout.finishLoadMore();
		}
	}

	public void updateEmptyState() {
		// A list with items gets the "write" background and an empty list gets "touming", both
		// colour names as given.
		if (items.size() > 0) {
			listView.setBackgroundResource(R.color.write);
		} else {
			listView.setBackgroundResource(R.color.touming);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the back image registers this listener, so every click here closes the page.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout1_list_activity);

		ImageView iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(this);

		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.layout);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		LoadingDialogHelper.showDialog(this);
		ChildsTeacherApi.fetchJrhtList(handler, this, page);
	}

	class ViewHolder {
		TextView timeView;
		TextView titleView;
		TextView countView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes straight into items, so items must keep the same order as the adapter's
		// rows.
		String itemId = items.get(position).getString("id");
		Intent intent = new Intent(this, Layout1ListItemActivity.class);
		intent.putExtra("id", itemId);
		startActivity(intent);
	}

}
