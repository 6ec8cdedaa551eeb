/*
 * Shows the class list for the student side of score analysis and opens
 * StudentNameListItemActivity for the tapped class, passing its zzmc and zzbh. Data arrives
 * through the static handler that getHandler returns. A code 100 reply replaces the whole list
 * instead of appending to it. There is no paging here, so load-more and pull-down only close their
 * indicators. The empty-data header is attached when the view is built and dropped once rows
 * exist.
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

public class StudentListFragment extends Fragment implements AdapterView.OnItemClickListener, CustomListView.OnRefreshListener  {
	/**
	 * Null until the first code 100 reply; the adapter and onItemClick check for that.
	 */
	ArrayList<Bundle> items;
	CustomListView listView;
	BaseAdapter adapter =new StudentListAdapter(this);
	LayoutInflater inflater;
	/**
	 * Static, and each constructor replaces it, so getHandler gives the handler of the newest
	 * instance.
	 */
	static StudentListHandler handler;
	// 无数据头部布局 LinearLayout
	LinearLayout headerView;
	Context context;


	public StudentListFragment() {
		handler = new StudentListHandler();
	}

	public StudentListFragment(Context context) {
		this.context = context;
		handler = new StudentListHandler();
	}

	// 返回handler 给服务器返回结果用
	public static Handler getHandler() {
		return handler;
	}
	
	@SuppressLint("HandlerLeak")
	class StudentListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();
			listView.finishLoadMore();

			// Only code 100 touches the rows; code 1000 does nothing beyond stopping the dialog
			// and indicators above.
			if (what == 100) {
				items = new ArrayList<Bundle>();
				// items now refers to the list object the message carries, in place of the
				// previous rows.
				items = (ArrayList<Bundle>) msg.obj;
				
				updateHeaderVisibility();
				adapter.notifyDataSetChanged();

			} else if (what == 1000) {
			} else if (what == 2000) {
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

	@Override
	public void onRefresh() {
		/** 下拉刷新 **/
		listView.onRefreshComplete();
		
	}

	@Override
	public void onLoadMore() {
		/** 加载更多 **/
		listView.finishLoadMore();
	}

	/**
	 * Called only right after items has been set from a code 100 reply, so it never sees the
	 * initial null list.
	 */
	@SuppressWarnings("deprecation")
	public void updateHeaderVisibility() {
		// 有数据时移除空数据头部
		if (items.size()>0) {

			if (listView.getHeaderViewsCount() == 2) {

				listView.removeHeaderView(headerView);

				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_ture));
				listView.setDividerHeight(1);

			}

		} else {
			// 没有数据时显示空数据头部
			if (listView.getHeaderViewsCount() < 2) {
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
		View root = inflater.inflate(R.layout.studentfragment_main, container,
				false);
		listView = (CustomListView) root.findViewById(R.id.lv_students);
		// Added first, so a header count of 2 means headerView is present; the first reply with
		// rows removes it.
		listView.addHeaderView(headerView);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(this);

		return root;
	}

	class StudentViewHolder {
		public TextView nameView;
		public TextView countView;
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		// Once rows exist, one header row stays above them, so the tapped Bundle is at position -
		// 1.
		if (items == null || items.size() == 0) return;// 空数据头部不可点
		Intent i = new Intent(context, StudentNameListItemActivity.class);
		i.putExtra("zzmc", items.get(position-1).getString("zzmc"));
		i.putExtra("zzbh", items.get(position-1).getString("zzbh"));
		startActivity(i);
		
	}

	

}
