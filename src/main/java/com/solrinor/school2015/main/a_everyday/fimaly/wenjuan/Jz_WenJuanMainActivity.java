/*
 * Shows three questionnaire lists as ViewPager pages and keeps them in step with a RadioGroup of
 * tabs. Checking a tab, whether by a tap, by the initial check in initViews or by a swipe through
 * onPageSelected, moves the pager and recolours the tabs. The first time a tab is chosen, it also
 * starts a JsonResponseParser request for that page, with the matching fragment's static handler
 * as the target. Three boolean flags record which pages have already requested data. The "jzbh"
 * intent extra is handed to each fragment's constructor.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.wenjuan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class Jz_WenJuanMainActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private TextView titleView;
	private RadioGroup tabGroup;
	private ImageButton backButton;

	private RadioButton unpublishedTab;
	private RadioButton publishedTab;
	private RadioButton draftTab;

	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	String jzBh;
	// 以下标志为 true 表示对应页的数据尚未请求
	boolean drafted = true;
	boolean unpublished = true;
	boolean published = true;

	
	private void initViews() {
		// After a restore the pager shows the fragments the system re-created, so those are kept.
		FragmentManager fragmentManager = getSupportFragmentManager();
		// FragmentPagerAdapter tags each fragment it adds as "android:switcher:" + pager id + ":"
		// + position, so these lookups find the fragment for positions 0, 1 and 2.
		UnsubmittedWenjuanFragment unpublishedFragment = (UnsubmittedWenjuanFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewpager_gonggao + ":0");
		if (unpublishedFragment == null) unpublishedFragment = new UnsubmittedWenjuanFragment(
				this, jzBh);

		WenjuanListFragment publishedFragment = (WenjuanListFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewpager_gonggao + ":1");
		if (publishedFragment == null) publishedFragment = new WenjuanListFragment(this, jzBh);
		SubmittedWenjuanFragment draftFragment = (SubmittedWenjuanFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewpager_gonggao + ":2");
		if (draftFragment == null) draftFragment = new SubmittedWenjuanFragment(
				this, jzBh);
		viewPager = (ViewPager) findViewById(R.id.viewpager_gonggao);
		viewPager.setOnPageChangeListener(this);
		tabGroup = (RadioGroup) findViewById(R.id.radiogroup_gonggao);
		// A limit of 3 exceeds the two neighbours any of the three pages can have, so all
		// fragments stay created while paging.
		viewPager.setOffscreenPageLimit(3);
		tabGroup.setOnCheckedChangeListener(this);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		unpublishedTab = (RadioButton) findViewById(R.id.gonggao_weidu);
		publishedTab = (RadioButton) findViewById(R.id.gonggao_yifabu);
		draftTab = (RadioButton) findViewById(R.id.gonggao_caogao);
		publishedTab.setText(R.string.baocun);
		draftTab.setText(R.string.tijiao);

		titleView = (TextView) findViewById(R.id.textview);
		titleView.setText(R.string.diaocha_wenjian);
		findViewById(R.id.bt_xinzeng).setVisibility(View.GONE);

		// 切换到第一页
		tabGroup.check(R.id.gonggao_weidu);

		// List index is the page position; it must agree with the tag suffixes above and with the
		// cases in onCheckedChanged and onPageSelected.
		fragments = new ArrayList<Fragment>();
		fragments.add(unpublishedFragment);
		fragments.add(publishedFragment);
		fragments.add(draftFragment);

		PageAdapter adapter = new PageAdapter(fragmentManager);
		viewPager.setAdapter(adapter);

	}

	/**
	 * getItem is only asked for a position when no fragment with that position's tag is already in
	 * the manager.
	 */
	class PageAdapter extends FragmentPagerAdapter {

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// All three cases share one pattern: select the page, give the chosen tab colour
		// R.color.tv and the others R.color.ziti, then fetch once. Only the type parameter, the
		// key string and the handler differ.
		switch (checkedId) {
		case R.id.gonggao_weidu:
			viewPager.setCurrentItem(0);
			unpublishedTab.setTextColor(getResources().getColor(R.color.tv));
			publishedTab.setTextColor(getResources().getColor(R.color.ziti));
			draftTab.setTextColor(getResources().getColor(R.color.ziti));
			if (unpublished) {
				LoadingDialogHelper.showDialog(Jz_WenJuanMainActivity.this);
				// The first page asks for type=0,1. The roster id is sent twice, as jzhmcbh and as
				// hlxytj, and the user type is sent as hlxylx.
				String requestUrl = getResources().getString(R.string.http_ip)
						+ "JzWjServlet.hlxy?method=HlxyJzgetWjList&type=0,1&jzhmcbh="
						+ AppSession.getInstance().getRosterId()
						+ "&hlxytj="
						+ AppSession.getInstance().getRosterId()
						+ "&hlxylx="
						+ AppSession.getInstance().getUserType();
				
				// The key string passed here is separate from the method named in the URL, and it
				// varies per page while the URL method stays the same.
				JsonResponseParser unpublishedThread = new JsonResponseParser(
						LoginActivity.getConnectivityManager(),
						Jz_WenJuanMainActivity.this, requestUrl,
						"HlxyJzgetWjList",
						UnsubmittedWenjuanFragment.getHandler());
				unpublishedThread.start();
				unpublished = false;
			}
			break;
		case R.id.gonggao_yifabu:
			viewPager.setCurrentItem(1);
			unpublishedTab.setTextColor(getResources().getColor(R.color.ziti));
			publishedTab.setTextColor(getResources().getColor(R.color.tv));
			draftTab.setTextColor(getResources().getColor(R.color.ziti));
			if (published) {
				LoadingDialogHelper.showDialog(Jz_WenJuanMainActivity.this);
				// The second page asks for type=3.
				String requestUrl = getResources().getString(R.string.http_ip)
						+ "JzWjServlet.hlxy?method=HlxyJzgetWjList&type=3&jzhmcbh="
						+ AppSession.getInstance().getRosterId()
						+ "&hlxytj="
						+ AppSession.getInstance().getRosterId()
						+ "&hlxylx="
						+ AppSession.getInstance().getUserType();
				
				JsonResponseParser asThread = new JsonResponseParser(
						LoginActivity.getConnectivityManager(),
						Jz_WenJuanMainActivity.this, requestUrl,
						"Jz_wenjuanbaocun", WenjuanListFragment.getHandler());
				asThread.start();
				published = false;
			}
			break;
		case R.id.gonggao_caogao:
			viewPager.setCurrentItem(2);
			unpublishedTab.setTextColor(getResources().getColor(R.color.ziti));
			publishedTab.setTextColor(getResources().getColor(R.color.ziti));
			draftTab.setTextColor(getResources().getColor(R.color.tv));
			if (drafted) {
				LoadingDialogHelper.showDialog(Jz_WenJuanMainActivity.this);
				// The third page asks for type=2.
				String requestUrl = getResources().getString(R.string.http_ip)
						+ "JzWjServlet.hlxy?method=HlxyJzgetWjList&type=2&jzhmcbh="
						+ AppSession.getInstance().getRosterId()
						+ "&hlxytj="
						+ AppSession.getInstance().getRosterId()
						+ "&hlxylx="
						+ AppSession.getInstance().getUserType();
			
				JsonResponseParser draftThread = new JsonResponseParser(
						LoginActivity.getConnectivityManager(),
						Jz_WenJuanMainActivity.this, requestUrl,
						"Jz_wenjuantijiao", SubmittedWenjuanFragment.getHandler());
				draftThread.start();
				drafted = false;
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; any other view's click does nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initViews, because each fragment receives it; if the extra is absent, it is
		// null.
		jzBh = getIntent().getStringExtra("jzbh");
		setContentView(R.layout.teacher_gonggao);
		initViews();
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Swiping to a page checks its tab, and that runs onCheckedChanged, so a swipe also
		// triggers the page's first-time fetch.
		switch (position) {
		case 0:
			tabGroup.check(R.id.gonggao_weidu);
			break;
		case 1:
			tabGroup.check(R.id.gonggao_yifabu);
			break;
		case 2:
			tabGroup.check(R.id.gonggao_caogao);
			break;
		}
	}
}
