/*
 * Lists training institutions with paging and a keyword search. onCreate asks for page 1 with an
 * empty keyword. Each search resets the list, the page and the has-more flag before it asks for
 * page 1 again. Load-more requests the next page with the last keyword until ListHandler reports
 * code 1000. Tapping a row opens TeSePeiXunItemDetails with that row's Bundle.
 */
package com.solrinor.school2015.main.a_everyday.TeSePeiXun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

/**
 * 特色培训
 *
 */
public class TesePeixun_Activity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,LinearLayoutRefresh.OnRefreshListener {

	ImageButton backButton;

	LinearLayoutRefresh refreshLayout;

	ListView listView;

	TextView searchView;
	EditText searchInput;

	ArrayList<Bundle> items = new ArrayList<Bundle>();
	/**
	 * A page number that starts at 1. ListHandler appends each page's rows in order.
	 */
	int page = 1;
	String keyword = "";
	boolean hasMore = true;

	BaseAdapter adapter = new ItemAdapter(this);
	Handler handler = new ListHandler(this);

	@Override
	public void onRefresh() {
		// Pull-to-refresh only resets the layout and sends no request.
		refreshLayout.reset();

	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			// Pages on with the keyword of the last search.
			// Page is advanced before the request is sent, e.g. from page 1 the next call asks for
			// cpage=2.
			page = page + 1;
			PeixunRequests.searchList(handler, this, page, keyword);
		} else {
			refreshLayout.finishLoadMore();
		}
	}

	public void updateBackground() {

		if (items.size() > 0) {// list中有内容就显示背景
			// The list gets a background only when it holds rows and is transparent when empty.
			listView.setBackgroundResource(R.color.write);
		} else {
			listView.setBackgroundResource(R.color.touming);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_search:
			// A new list object is assigned, not cleared. The adapter and ListHandler read
			// activity.items on each use, so they switch to it.
			items = new ArrayList<Bundle>();
			adapter.notifyDataSetChanged();
			hasMore = true;
			// Stored so later load-more pages repeat this search.
			keyword = searchInput.getText().toString().trim();
			page = 1;
			LoadingDialogHelper.showDialog(this);
			PeixunRequests.searchList(handler, this, page, keyword);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tese_peixun);

		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.et_content);
		searchView = (TextView) findViewById(R.id.tv_search);
		searchView.setOnClickListener(this);

		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.llr);
		refreshLayout.setOnRefreshListener(this);

		listView = (ListView) findViewById(R.id.lv_peixun);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		LoadingDialogHelper.showDialog(this);
		PeixunRequests.searchList(handler, this, page, keyword);
	}

	class ItemHolder {
		ImageView imageView;
		TextView titleView;
		TextView contentView;
		TextView countView;
		TextView siteView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TeSePeiXunItemDetails.class);
		// Passes the row's Bundle itself, which supplies the detail screen's text and the id it
		// requests.
		intent.putExtra("bundle",items.get(position));
		startActivity(intent);
	}
}
