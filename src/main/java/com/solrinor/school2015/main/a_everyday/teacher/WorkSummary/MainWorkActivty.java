/*
 * Hosts two tabbed lists of work summaries in a ViewPager that is kept in step with a RadioGroup:
 * page 0 holds MySummaryFragment and page 1 holds WorkSummaryFragment. Checking a radio button
 * moves the pager, and the first time each tab is shown it also shows the loading dialog and
 * starts that tab's network request. Swiping the pager checks the matching button and hides the
 * header of the list that the fragments reported through ListHandler. The Intent's "from" extra
 * picks the starting tab, and the add button opens WorkSummaryAddActivity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

public class MainWorkActivty extends FragmentActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/** 布局控件 */
	ViewPager pager;
	RadioGroup tabGroup;
	Button backButton;
	Button addButton;
	RadioButton unreadRadio, summaryRadio;

	/** 每一页的碎片集合 */
	ArrayList<Fragment> fragments;

	/** 记录进入的来源（全部已阅或者工作总结页面）主要是判断默认哪页在前 */
	int from;

	/** 外部活动访问到的listView */
	CustomListView summaryList, unreadList;

	/** 与碎片中访问真实数据的handler */
	Handler handler;

	/** 接收碎片内listView的handler */
	ListHandler listHandler = new ListHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_summary_mian);
		initViews();
	}

	private void initViews() {
		// The launching Intent must carry "from" as a numeric string, because parseInt throws on a
		// missing or non-numeric value. A value of 0 opens on the rb_unread tab, and any other
		// number opens on rb_worksummary.
		from = Integer.parseInt(this.getIntent().getStringExtra("from"));
		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		addButton = (Button) findViewById(R.id.bt_add);
		addButton.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.ViewPager);
		tabGroup = (RadioGroup) findViewById(R.id.RadioGroup);
		unreadRadio = (RadioButton) findViewById(R.id.rb_unread);
		summaryRadio = (RadioButton) findViewById(R.id.rb_worksummary);

		// After a restore the pager shows the fragments the system re-created, so those are kept.
		FragmentManager fragmentManager = getSupportFragmentManager();
		MySummaryFragment mySummaryFragment = (MySummaryFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.ViewPager + ":0");
		if (mySummaryFragment == null) mySummaryFragment = new MySummaryFragment(this, listHandler);
		WorkSummaryFragment workSummaryFragment = (WorkSummaryFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.ViewPager + ":1");
		if (workSummaryFragment == null) workSummaryFragment = new WorkSummaryFragment(MainWorkActivty.this);
		// Taken from whichever instance the pager will show, restored or new, so the rb_unread
		// request delivers its result to the handler of the fragment actually on screen.
		handler = workSummaryFragment.getHandler();

		fragments = new ArrayList<Fragment>();
		fragments.add(mySummaryFragment);
		fragments.add(workSummaryFragment);

		// Registered before the initial check below, so that first check already runs
		// onCheckedChanged.
		tabGroup.setOnCheckedChangeListener(this);
		pager.setOnPageChangeListener(this);

		FragmentsAdapter adapter = new FragmentsAdapter(fragmentManager);
		pager.setAdapter(adapter);
		System.out.println(from);
		// Checking a button here fires onCheckedChanged, which moves the pager and triggers the
		// first load for that tab.
		if (from == 0) {
			tabGroup.check(R.id.rb_unread);
		} else {
			tabGroup.check(R.id.rb_worksummary);
		}
	}

	/**
	 * 网络请求工作总结列表数据
	 */
	private void loadSummaryList (){
		// Builds the request for the page-0 list; the parsed result goes to the handler
		// MySummaryFragment exposes statically, not to this activity.
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));
		sb.append("GzzjServlet.hlxy?method=HlxygetWoGzzjPageList");
		sb.append("&hmcbh="+AppSession.getInstance().getRosterId());
		sb.append("&yhlx="+AppSession.getInstance().getUserType());
		sb.append("&hlxytj="+AppSession.getInstance().getRosterId());
		sb.append("&hlxylx="+AppSession.getInstance().getUserType());
		sb.append("&cpagerq=");
		String url = sb.toString().trim();
		(new JsonResponseParser(null, this, url, "HlxygetWoGzzjPageList", MySummaryFragment.getSummaryHandler())).start();
	}
	/** 页面被选中 */
	@Override
	public void onPageSelected(int page) {
		// Page 0 maps to rb_worksummary and page 1 to rb_unread, mirroring onCheckedChanged.
		// Checking a button that is already checked does not fire the RadioGroup listener again,
		// so the two listeners stop after one round. A list reference stays null until its
		// fragment has sent it to ListHandler, hence the null checks.
		switch (page) {
		case 0:
			tabGroup.check(R.id.rb_worksummary);
			if (summaryList != null) {
				summaryList.hideHeader();
			}
			break;

		case 1:
			tabGroup.check(R.id.rb_unread);
			if (unreadList != null) {
				unreadList.hideHeader();
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_worksummary:
			summaryRadio.setTextColor(getResources().getColor(R.color.tv));
			unreadRadio.setTextColor(getResources().getColor(R.color.niu_huise));
			pager.setCurrentItem(0);
			// The flag starts true and is cleared after the first request, so returning to this
			// tab later does not reload it.
			if(summaryLoaded){
				// 显示加载框
				LoadingDialogHelper.showDialog(this);
				loadSummaryList();
				summaryLoaded=false;
			}
			break;
		case R.id.rb_unread:
			unreadRadio.setTextColor(getResources().getColor(R.color.tv));
			summaryRadio.setTextColor(getResources().getColor(R.color.niu_huise));
			pager.setCurrentItem(1);
			if (unreadLoaded) {
				// 显示加载框
				LoadingDialogHelper.showDialog(this);
				WorkSummaryRequests.requestGroupSummaries(handler, this);
				unreadLoaded = false;
			}
			break;
		}
	}

	/**
	 * 标记两个列表的分别是否是第一次加载数据的请求（网络请求）
	 */
	private boolean unreadLoaded = true;
	/**
	 * Both flags mean "not yet requested" and are only cleared in onCheckedChanged, once per
	 * activity instance.
	 */
	private boolean summaryLoaded = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		case R.id.bt_add:
			Intent intent = new Intent(MainWorkActivty.this, WorkSummaryAddActivity.class);
			startActivity(intent);
			break;
		}
	}

	/** 接收碎片内两个listView的handler */
	class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 100 carries the page-0 list and code 200 the page-1 list; any other code is
			// ignored.
			case 100:
				summaryList = (CustomListView) msg.obj;
				break;

			case 200:
				unreadList = (CustomListView) msg.obj;
				break;

			default:
				break;
			}
		}
	}

	/** 页面填充器 */
	class FragmentsAdapter extends FragmentPagerAdapter {

		public FragmentsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Count and items come from the fragments list built in initViews before the adapter
			// is set, so getItem returns those two instances by position.
			return fragments != null ? fragments.size() : 0;
		}

		@Override
		public Fragment getItem(int pos) {
			return fragments != null ? fragments.get(pos) : null;
		}
	}
}
