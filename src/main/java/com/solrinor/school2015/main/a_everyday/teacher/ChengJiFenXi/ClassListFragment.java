/*
 * Shows the paged exam list of the score-analysis screen and opens ClassItemAcitivty for the
 * tapped exam. Pages arrive through the static handler that getHandler returns and that is passed
 * to ChengJiRequests.requestKsxmListPage. The handler appends each page's Bundles to items,
 * updates hasMore and the empty-data header, and then refreshes the adapter. onLoadMore asks for
 * the next page while hasMore holds.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

public class ClassListFragment extends Fragment implements AdapterView.OnItemClickListener, CustomListView.OnRefreshListener {
	ArrayList<Bundle> items = new ArrayList<Bundle>();
	CustomListView listView;
	/**
	 * Next page for load-more. The activity requests page 1, so the first load-more asks for
	 * page 2, or for page 1 again if the activity's request failed.
	 */
	int page = 2;
	boolean hasMore = true;
	BaseAdapter adapter = new ClassListAdapter(this);
	LayoutInflater inflater;
	/**
	 * Static, and replaced by each constructor call, so getHandler returns the handler of the most
	 * recently created instance.
	 */
	static ClassListHandler handler;
	
	// 无数据头部布局 LinearLayout
	LinearLayout headerView;
	Context context;


	@SuppressLint("HandlerLeak")
	class ClassListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Every reply, whatever its code, first dismisses the loading dialog and stops both
			// list indicators, so neither keeps spinning after a failure.
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();
			listView.finishLoadMore();
			// A failed request gives its page back, so the next load-more asks for it again.
			if (what == 2000 || what == 3000) page--;

			if (what == 100) {
				@SuppressWarnings("unchecked")
				ArrayList<Bundle> list = (ArrayList<Bundle>) msg.obj;

				System.out.println("========list=====" + list);
				for (Bundle b : list) {
					items.add(b);
				}
				// A reply with fewer than 10 rows is taken as the last page: with 7 rows, hasMore
				// turns false and later load-more gestures only close the indicator.
				if (list.size() < 10 || list == null) {
					hasMore = false;
				}

				updateHeaderVisibility();
				adapter.notifyDataSetChanged();
			} else if (what == 1000) {
				// Code 1000 carries no rows; it only stops paging and refreshes the header.
				hasMore = false;
				updateHeaderVisibility();
			} else if (what == 2000) {
				// Code 2000 means no server response and 3000 means no network. Both show a
				// toast and leave the rows as they are.
				Toast.makeText(context, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();

				System.out.println("=====服务器无响应=====");

			} else if (what == 3000) {
				Toast.makeText(context, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");

			}
		}
	}

	public ClassListFragment() {
		handler = new ClassListHandler();
	}

	public ClassListFragment(Context context) {
		this.context = context;
		handler = new ClassListHandler();
	}

	// 返回handler 给服务器返回结果用
	public static Handler getHandler() {
		return handler;
	}


	/**
	 * Pull-down only closes its indicator; loaded rows are kept and nothing is requested again.
	 */
	@Override
	public void onRefresh() {

		/** 下拉刷新 **/
		listView.onRefreshComplete();
		
	}

	@Override
	public void onLoadMore() {
		/** 加载更多 **/
		if (hasMore) {
			// The request uses the current page and the counter moves on at once: page 2 is
			// requested and page becomes 3, and a 2000 or 3000 reply sets it back to 2.
			ChengJiRequests.requestKsxmListPage(handler, context, page);
			page++;
		} else {
			listView.finishLoadMore();
		}
	}


	@SuppressWarnings("deprecation")
	public void updateHeaderVisibility() {
		// 有数据时移除空数据头部
		System.out.println("================" + listView.getHeaderViewsCount());
		// A header count of 2 is treated as headerView being attached and any lower count as it
		// being absent; the divider drawable switches with it.
		if (items.size()>0) {

			if (listView.getHeaderViewsCount() == 2) {
				System.out
						.println("========mLv.getHeaderViewsCount()==2========");

				listView.removeHeaderView(headerView);

				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_ture));
				listView.setDividerHeight(1);

			}

		} else {
			// 没有数据时显示空数据头部
			if (listView.getHeaderViewsCount() < 2) {
				
				System.out
						.println("========mLv.getHeaderViewsCount()<2========");
				listView.addHeaderView(headerView);
				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_false));
				listView.setDividerHeight(1);
			}
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		if (context == null) {
			context = getActivity();
		}
		headerView = (LinearLayout) inflater.inflate(R.layout.no_view, null);
		headerView.setBackgroundResource(R.color.write);
		View root = inflater.inflate(R.layout.classfragmeng_main, container,
				false);
		
		
		listView = (CustomListView) root.findViewById(R.id.lv_class);
		// The empty header is added before any data, so the first reply with rows finds a count of
		// 2 and removes it.
		listView.addHeaderView(headerView);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(this);

		return root;
	}

	class ClassListViewHolder {
		TextView titleView;
		TextView dateView;
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		System.out.println("=====position======" + position);
		// Once rows exist, one header row stays above them, so the tapped Bundle is at position -
		// 1.
		if (items.size() == 0) return;// 空数据头部不可点
		Intent i = new Intent(context,ClassItemAcitivty.class);
		i.putExtra("ksbh",items.get(position-1).getString("ksbh"));
		i.putExtra("ksmc",items.get(position-1).getString("ksmc"));
		startActivity(i);
		
	}
}
