/*
 * Shows the per-item fee list for the zzbh code in the starting intent. onCreate attaches an
 * empty-data header, shows the loading dialog and requests page 1. ListItemHandler then appends
 * pages to items and calls updateHeader, which swaps that header and the divider as items turns
 * non-empty or empty. Pull-to-refresh only ends the gesture; load-more asks for the next page
 * while hasMore holds.
 */
package com.solrinor.school2015.main.a_everyday.teacher.StudentManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class StudentManagerListItemAcitvity extends Activity implements CustomListView.OnRefreshListener {
	CustomListView listView;
	/**
	 * The adapter and handler are created during field setup, before onCreate sets listView; they
	 * touch the views only when called later.
	 */
	BaseAdapter adapter = new ListItemAdapter(this);
	Handler handler = new ListItemHandler(this);
	LinearLayout headerView;
	
	ArrayList<Bundle> items = new ArrayList<Bundle>();
	int page = 1;
	
	boolean hasMore = true;
	String itemCode = "";
	
	/**
	 * ListItemHandler clears this once the label row is added, so the label appears only above the
	 * first page.
	 */
	boolean headerRowPending = true;
	
	// 下拉更新
	@Override
	public void onRefresh() {
		listView.onRefreshComplete();
	}
	// 上拉加载更多
	@Override
	public void onLoadMore() {
		// With no rows yet there is nothing to extend, so load-more ends without raising page.
		if (items.size()==0) {
			listView.finishLoadMore();
			return;
		}
		
		if (hasMore) {
			page++;
			StudentListRequests.loadFeeSummary(handler, this, page, itemCode);
		} else {
			listView.finishLoadMore();
		}
	}
	
	public void updateHeader() {
		if (items.size() > 0) {
			// A count of 2 is taken to mean the empty-data header is still attached; these checks
			// stop it from being removed or added twice.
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
	
	class ItemViewHolder {
		TextView nameView;
		TextView countView;
		TextView moneyView;
		TextView stateView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_manager_item);
		itemCode = getIntent().getStringExtra("zzbh");
		
		headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.no_view, null);
		headerView.setBackgroundResource(R.color.write);
		
		Button btnBack = (Button)findViewById(R.id.bt_back);
        btnBack.setOnClickListener(new BackClickListener(this));
        
		listView = (CustomListView)findViewById(R.id.lv_manager); 
		listView.addHeaderView(headerView);
		listView.setDivider(getResources().getDrawable(
				R.drawable.divider_false));
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);

		LoadingDialogHelper.showDialog(this);
		StudentListRequests.loadFeeSummary(handler, this, page, itemCode);
	}

}
