/*
 * Hosts a two-page ViewPager holding a MaterialsDetailsMessageHub and a MaterialsMessageHub, with
 * a RadioGroup acting as tabs. Swiping to a page checks the matching radio button. Checking a
 * button moves the pager, sets the title and tab colours, and on the first visit to each tab
 * starts a JsonResponseParser request for that tab's folder list. Two pending flags keep each
 * request to one per activity instance, and the back button finishes the activity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

public class ZiLiaoKu_MainActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	ViewPager viewPager;
	ImageButton backButton;
	RadioButton myScButton;
	RadioButton zlkButton;
	TextView titleView;
	RadioGroup tabGroup;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Static, so the most recently created activity's handler replaces any earlier one. Its
	 * handleMessage adds nothing to Handler's default.
	 */
	static ZiLiaoKu_MainActivity.MainHandler handler;
	/**
	 * Stays true until the tab's first load request starts; only a new activity instance sets it
	 * again.
	 */
	boolean pendingMyScLoad = true;
	boolean pendingZlkLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zi_liao_ku__main);
		initViews();
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.view);
		zlkButton = (RadioButton) findViewById(R.id.zlk);
		myScButton = (RadioButton) findViewById(R.id.mysc);
		handler = new ZiLiaoKu_MainActivity.MainHandler();
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.zlkviewpager);
		viewPager.setOnPageChangeListener(this);
		tabGroup = (RadioGroup) findViewById(R.id.zlkwj);
		tabGroup.setOnCheckedChangeListener(this);
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		FragmentManager fm = getSupportFragmentManager();
		MaterialsDetailsMessageHub detailsHub = new MaterialsDetailsMessageHub(
				this, cManager);
		MaterialsMessageHub zlk = new MaterialsMessageHub(this, cManager);
		// The order fixes the page indices: 0 is the details hub (mysc tab) and 1 is the materials
		// hub (zlk tab), as onPageSelected and onCheckedChanged expect.
		fragments.add(detailsHub);
		fragments.add(zlk);
		MainPagerAdapter adapter = new MainPagerAdapter(fm);
		viewPager.setAdapter(adapter);
		// Runs after the listener is registered, so if this changes the checked button,
		// onCheckedChanged runs and starts the first tab's load.
		tabGroup.check(R.id.mysc);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zi_liao_ku__main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only positions 0 and 1 are handled; with two fragments no others occur.
		switch (position) {
		case 0:
			tabGroup.check(R.id.mysc);
			break;
		case 1:
			tabGroup.check(R.id.zlk);
			break;
		}
	}

	class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The pager shows exactly the fragments added in initViews.
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// setCurrentItem can fire onPageSelected, which checks the same button again.
		// RadioGroup.check ignores an id that is already checked, so this does not loop.
		switch (checkedId) {
		case R.id.mysc:
			viewPager.setCurrentItem(0);
			titleView.setText("我的云盘");
			myScButton.setTextColor(getResources().getColor(R.color.tv));
			zlkButton.setTextColor(getResources().getColor(R.color.ziti));
			// Load the folder list only the first time this tab is shown
			if (pendingMyScLoad) {
				LoadingDialogHelper.showDialog(this);
				ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				String findFileUrl = getResources().getString(R.string.http_ip)
						+ "ZlkwjServlet.hlxy?method=HlxygetMyscWjj" + "&hmcbh="
						+ AppSession.getInstance().getRosterId() + "&yhlx="
						+ AppSession.getInstance().getUserType() + "&wjjbh="
						+ 0 + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&hlxylx="
						+ AppSession.getInstance().getUserType();
				// This removes every space in the whole URL, including spaces inside session
				// values. For example, a roster id "a b" is sent as "ab".
				findFileUrl = findFileUrl.toString().replace(" ", "");
				// The reply is handled by JsonResponseParser under the key HlxygetMyscWjj, with
				// the details hub's extra parameter.
				new JsonResponseParser(cManager, this, findFileUrl, "HlxygetMyscWjj", MaterialsDetailsMessageHub.getExtraParam()).start();
				// Cleared right after start() whatever the request's outcome, so revisiting the
				// tab never sends the request again.
				pendingMyScLoad = false;
			}
			break;
		case R.id.zlk:
			viewPager.setCurrentItem(1);
			titleView.setText("资料库");
			myScButton.setTextColor(getResources().getColor(R.color.ziti));
			zlkButton.setTextColor(getResources().getColor(R.color.tv));
			if (pendingZlkLoad) {
				LoadingDialogHelper.showDialog(this);
				ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				// This differs from the first tab's query: it sends zzbh from the school code and
				// fixes fwjjbh at 0.
				String findFileUrl = getResources().getString(R.string.http_ip)
						+ "ZlkwjServlet.hlxy?method=HlxygetWjj"
						+ "&zzbh="
						+ AppSession.getInstance().getSchoolCode() + "&fwjjbh=0"
						+ "&hmcbh="
						+ AppSession.getInstance().getRosterId() + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&hlxylx="
						+ AppSession.getInstance().getUserType();
				// Strips spaces the same way as the first tab's URL.
				findFileUrl = findFileUrl.toString().replace(" ", "");
				// Uses the key HlxygetWjj and the materials hub's extra parameter.
				new JsonResponseParser(cManager, this, findFileUrl, "HlxygetWjj", MaterialsMessageHub.getExtraParam()).start();
				pendingZlkLoad = false;
			}
			break;
		}
	}

	class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; other clicks are ignored.
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}

}
