/*
 * Searches for students by name within one class, whose zzbh and zzmc come from the starting
 * Intent, and opens StudentListItemActivity for the tapped student. A tap on the search button
 * clears the rows, resets paging, shows the loading dialog and calls ChengJiRequests.requestXsByXm
 * with the StudentNameHandler built in onCreate. That handler, the StudentNameAdapter and the
 * StudentNameScrollListener are all created with this activity and share its package-visible
 * fields. The empty-data header shows until students holds rows.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

public class StudentNameListItemActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	final class ViewHolder {
		TextView firstView;
		TextView secondView;
		TextView thirdView;
	}

	// 返回按钮
	ImageButton backButton;
	BaseAdapter adapter;
	ArrayList<Bundle> students;
	Handler handler;
	// 头部搜索按钮
	TextView searchBtn;
	// 头部输入姓名
	EditText inputEdt;
	// 年级（班级）名称/编号
	String zzmc;
	String zzbh;
	CustomListView mLv;
	/**
	 * page, IsHasNext and searchName describe the current search and are reset together each time
	 * a new search starts.
	 */
	int page = 1;
	boolean IsHasNext = true;
	// 当前搜索的学生姓名
	String searchName = "";
	LinearLayout headerView;

	public void updateHeaderVisibility() {
		// 有数据时移除空数据头部
		System.out.println("================" + mLv.getHeaderViewsCount());
		// Same rule as in the fragments: a header count of 2 means headerView is attached, and the
		// divider switches along with it.
		if (students.size() > 0) {

			if (mLv.getHeaderViewsCount() == 2) {
				System.out
						.println("========mLv.getHeaderViewsCount()==2========");

				mLv.removeHeaderView(headerView);

				mLv.setDivider(getResources().getDrawable(
						R.drawable.divider_ture));
				mLv.setDividerHeight(1);

			}

		} else {
			// 没有数据时显示空数据头部
			if (mLv.getHeaderViewsCount() < 2) {

				System.out
						.println("========mLv.getHeaderViewsCount()<2========");
				mLv.addHeaderView(headerView);
				mLv.setDivider(getResources().getDrawable(
						R.drawable.divider_false));
				mLv.setDividerHeight(1);
			}

		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_list_item_acitvity);
		// 年级（班级）编号/名称
		zzbh = getIntent().getStringExtra("zzbh");
		zzmc = getIntent().getStringExtra("zzmc");

		students = new ArrayList<Bundle>();
		handler = new StudentNameHandler(this);
		adapter = new StudentNameAdapter(this);
		// The empty header is added before the adapter is set, so the screen opens showing it.
		headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.no_view, null);
		headerView.setBackgroundResource(R.color.write);

		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);

		TextView count = (TextView) findViewById(R.id.tv_fenxi);
		// The count label in this layout is hidden on this screen.
		count.setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(zzmc);

		searchBtn = (TextView) findViewById(R.id.tv_search);
		searchBtn.setOnClickListener(this);

		inputEdt = (EditText) findViewById(R.id.et_name);
		mLv = (CustomListView) findViewById(R.id.listview);
		mLv.addHeaderView(headerView);
		mLv.setDivider(getResources().getDrawable(R.drawable.divider_false));
		mLv.setDividerHeight(1);

		mLv.setOnItemClickListener(this);
		mLv.setAdapter(adapter);
		mLv.setonRefreshListener(new StudentNameScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.tv_search:
			// Old rows are cleared and the header is brought back before the request, so stale
			// results never sit beside the new search's reply.
			students.clear();
			adapter.notifyDataSetChanged();
			updateHeaderVisibility();
			page = 1;
			IsHasNext = true;
			// 根据学生姓名搜索学生
			searchName = inputEdt.getText().toString().trim().replaceAll(" ", "");
			LoadingDialogHelper.showDialog(this);
			// searchName is trimmed and has every inner space removed as well, so " a b " is sent
			// as "ab".
			ChengJiRequests.requestXsByXm(searchName, zzbh, page, handler, this);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		if (students.size() > 0) {

			Intent i = new Intent(this, StudentListItemActivity.class);
			// position - 1 skips the header row; xm and hmcbh come from the tapped row, and zzbh
			// comes from this screen.
			i.putExtra("xm", students.get(position - 1).getString("xm"));
			i.putExtra("hmcbh", students.get(position - 1).getString("hmcbh"));
			// 年级（班级）名称/编号
			i.putExtra("zzbh", zzbh);
			startActivity(i);
		}

	}
}
