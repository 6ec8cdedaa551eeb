/*
 * Lists the items of one category page by page. onCreate takes a Bundle extra "b", the header tag
 * that ChildsTeacherActivity sends, and reads the category id from "fm" and the title from "fmmc".
 * It then requests page 1 through ChildListHandler. Load-more asks for the following pages of the
 * same category until hasMore is false. Tapping a row opens Layout3ChildsListItemActivity with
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
 * 关注的FM下的子项父母关注ListActivity列表（标题、时间、阅读）
 * 
 */
public class Layout3ChildsListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		LinearLayoutRefresh.OnRefreshListener {

	LinearLayoutRefresh refreshLayout;
	ListView listView;
	String categoryId;
	int page = 1;
	boolean hasMore = true;
	List<Bundle> items = new ArrayList<Bundle>();
	BaseAdapter adapter = new ChildListAdapter(this);
	Handler handler = new ChildListHandler(this);

	@Override
	public void onRefresh() {
		// A pull only resets the layout and does not reload.
		refreshLayout.reset();
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			page++;
			// Every page is requested for the categoryId taken from the extra in onCreate.
			ChildsTeacherApi.fetchGzList(handler, this, categoryId, page);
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
		setContentView(R.layout.layout1_list_activity);

		// getBundleExtra returns null when "b" is missing, and the next line would then throw
		// NullPointerException, so callers must always supply it.
		Bundle b = getIntent().getBundleExtra("b");
		categoryId = b.getString("fm");
		String title=b.getString("fmmc");

		ImageView iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		tv_title.setText(title);
		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.layout);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		LoadingDialogHelper.showDialog(this);
		ChildsTeacherApi.fetchGzList(handler, this, categoryId, page);
	}

	class ViewHolder {
		TextView timeView;
		TextView titleView;
		TextView countView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes items directly, so it must match the adapter's row order.
		String itemId = items.get(position).getString("id");
		Intent intent = new Intent(this, Layout3ChildsListItemActivity.class);
		intent.putExtra("id", itemId);
		startActivity(intent);
	}
}
