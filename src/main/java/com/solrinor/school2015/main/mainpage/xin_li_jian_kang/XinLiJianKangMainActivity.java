/*
 * List screen that pages through items from XinLiJianKangApi.loadList. Page 1 is requested in
 * onCreate, and each load-more raises page and requests the next one while hasMore holds. Results
 * arrive in XinLiJianKangListHandler, which appends them to items, the same list the adapter
 * reads. Tapping a row opens XinLiJianKangItemActivity with that row's id.
 */
package com.solrinor.school2015.main.mainpage.xin_li_jian_kang;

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
 * 心理健康
 */
@SuppressLint("HandlerLeak")
public class XinLiJianKangMainActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, LinearLayoutRefresh.OnRefreshListener {

	LinearLayoutRefresh refreshLayout;

	ListView listView;
	/**
	 * The last page requested; it starts at 1 and only grows.
	 */
	int page = 1;
	boolean hasMore = true;
	/**
	 * Shared with the adapter and the list handler, and never cleared, so pages accumulate.
	 */
	List<Bundle> items = new ArrayList<Bundle>();
	/**
	 * Both adapter and handler are built in field initialisers, before onCreate has bound any
	 * views.
	 */
	BaseAdapter adapter = new XinLiJianKangAdapter(this);
	Handler handler = new XinLiJianKangListHandler(this);

	@Override
	public void onRefresh() {
		// Pull-to-refresh only resets the layout; it neither reloads nor clears items.
		refreshLayout.reset();
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			// Raised before the request, so after page 1 the first load-more asks for page 2.
			page += 1;
			XinLiJianKangApi.loadList(handler, this, page);
		} else {
			refreshLayout.finishLoadMore();
		}
	}

	/**
	 * An empty list gets a transparent background and a non-empty one gets the write colour.
	 */
	public void updateListBackground() {
		if (items.size() > 0) {
			listView.setBackgroundResource(R.color.write);
		} else {
			listView.setBackgroundResource(R.color.touming);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout1_list_activity);

		ImageView backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(this);

		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.layout);
		refreshLayout.setOnRefreshListener(this);

		((TextView) findViewById(R.id.tv_title)).setText("心理健康教育");

		listView = (ListView) findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		LoadingDialogHelper.showDialog(this);
		XinLiJianKangApi.loadList(handler, this, page);
	}

	@Override
	public void onItemClick(AdapterView<?> adptrview, View adptviv, int position, long id) {
		// The position indexes straight into items, and the id extra is what the detail screen
		// passes to loadDetail.
		String target = items.get(position).getString("id");
		Intent intent = new Intent(this, XinLiJianKangItemActivity.class);
		intent.putExtra("id", target);
		this.startActivity(intent);
	}

	/**
	 * Non-static, which is why the adapter creates it with mainActivity.new.
	 */
	class ItemViewHolder {
		ImageView image;
		TextView titleView;
		TextView subtitleView;
		TextView readCountView;
	}
}
