/*
 * Lists the teacher's check-in records, fetched page by page through VideoApi and delivered to
 * RecordHandler. RecordAdapter shows each record as time, deviation in metres and place. onCreate
 * requests page 1. ListRefreshListener calls loadNextPage on load-more, until a 1000 reply clears
 * hasMore. A no_view header is added before loading, and the page 1 reply handles the empty state.
 */
package com.solrinor.school2015.main.a_everyday.teacher.daka;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.VideoApi;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

public class chaxunriliActivity extends Activity implements View.OnClickListener {

	static RecordHandler recordHandler;
	ArrayList<NoticeItem> records;
	CustomListView listView;
	RecordAdapter adapter;
	LayoutInflater inflater;
	ConnectivityManager connectivityManager;
	ImageButton backButton;
	View headerView;
	LinearLayout emptyView;
	int startPage = 1;
	/**
	 * The next page to request. loadNextPage advances it as soon as the request is sent, so pages
	 * 2, 3, 4 follow, one per load-more.
	 */
	int nextPage = 2;
	/**
	 * Cleared by a 1000 reply and never set again; after that, load-more only closes its footer.
	 */
	boolean hasMore = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dakarili);
		recordHandler = new RecordHandler();
		records = new ArrayList<NoticeItem>();
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		inflater = LayoutInflater.from(this);
		listView = (CustomListView) findViewById(R.id.gridview);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
		headerView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyView = (LinearLayout) headerView.findViewById(R.id.noview);
		listView.addHeaderView(emptyView);
		loadFirstPage();
		listView.setonRefreshListener(new ListRefreshListener(this));
	}

	class RecordHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message first closes the loading dialog and the load-more footer. 100 replaces
			// records with page 1, 200 appends a later page, 1000 marks that no pages remain, and
			// 2000 and 3000 toast server-no-response and no-network.
			LoadingDialogHelper.dismissDialog();
			listView.finishLoadMore();
			switch (msg.what) {
			case 100:
				// records becomes the reply's own list, which RecordAdapter reads from then on and
				// which later pages append to.
				records = (ArrayList<NoticeItem>) msg.obj;
				if (records.size() > 0) {
					listView.removeHeaderView(headerView);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			case 200:
				// Items are appended in order; for example, 10 shown rows plus a page of 10 gives
				// 20 rows.
				ArrayList<NoticeItem> temp1 = new ArrayList<NoticeItem>();
				temp1 = (ArrayList<NoticeItem>) msg.obj;
				for (int i = 0; i < temp1.size(); i++) {
					records.add(temp1.get(i));
				}
				adapter.notifyDataSetChanged();
				break;
			case 1000:
				hasMore = false;
				break;
			case 2000:
				Toast.makeText(chaxunriliActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(chaxunriliActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as zero rows rather than throwing.
			if (records != null) {
				return records.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if (records != null) {
				return records.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and only their three text views are refilled for the new
			// position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.qiandaodanxiang, null);
			}
			TextView shijian = (TextView) convertView.findViewById(R.id.shijian);
			TextView wucha = (TextView) convertView.findViewById(R.id.wucha);
			TextView didian = (TextView) convertView.findViewById(R.id.didian);
			shijian.setText("时间：" + records.get(position).getTime());
			wucha.setText("误差：" + records.get(position).getDeviation() + "米");
			didian.setText("地点：" + records.get(position).getPlace());
			return convertView;
		}
	}

	public void loadNextPage() {
		// nextPage advances right after the request is sent, before any reply arrives.
		VideoApi.requestRcqdListAlt(recordHandler, this, nextPage);
		nextPage++;
	}

	public void loadFirstPage() {
		// Page 1 goes through requestRcqdList, while later pages use requestRcqdListAlt; both
		// report to recordHandler.
		VideoApi.requestRcqdList(recordHandler, this, 1);
	}

}
