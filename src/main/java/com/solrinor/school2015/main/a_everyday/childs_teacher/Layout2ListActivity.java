/*
 * Shows the daily tips as a paged list. It follows the same pattern as the topic list, but uses
 * fetchTsList, Layout2Adapter and Layout2Handler, and opens Layout2ListItemActivity on a tap.
 * onCreate reuses the topic list layout with its title changed, opens the loading dialog and
 * requests page 1.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.annotation.SuppressLint;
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
 * 每日贴士更多页面
 * 
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class Layout2ListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		LinearLayoutRefresh.OnRefreshListener {

	LinearLayoutRefresh refreshLayout;
	ListView listView;
	// page is incremented before each load-more request. Once hasMore is false, load-more only
	// finishes the indicator.
	int page = 1;
	boolean hasMore = true;
	List<Bundle> items = new ArrayList<Bundle>();
	BaseAdapter adapter = new Layout2Adapter(this);
	Handler handler = new Layout2Handler(this);

	@Override
	public void onRefresh() {
		// A pull only resets the layout and does not reload.
		refreshLayout.reset();
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			page++;
			ChildsTeacherApi.fetchTsList(handler, this, page);
		} else {
			refreshLayout.finishLoadMore();
		}
	}

	public void updateEmptyState() {
		// The background switches between "write" and "touming" depending on whether items is
		// empty.
		if (items.size() > 0) {
			listView.setBackgroundResource(R.color.write);
		} else {
			listView.setBackgroundResource(R.color.touming);
		}
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout file is shared with the topic list, so the title text is set below.
		setContentView(R.layout.layout1_list_activity);

		ImageView iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		tv_title.setText("每日贴士");

		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.layout);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		LoadingDialogHelper.showDialog(this);
		ChildsTeacherApi.fetchTsList(handler, this, page);
	}

	class ViewHolder {
		ImageView iconView;
		TextView titleView;
		TextView contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes items directly, so it must match the adapter's order.
		String itemId = items.get(position).getString("id");
		Intent intent = new Intent(this, Layout2ListItemActivity.class);
		intent.putExtra("id", itemId);
		startActivity(intent);
	}

}
