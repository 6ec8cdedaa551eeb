/*
 * Hosts a two-page pager, a ZidanxiangFragment at index 0 and a JiluFragment at index 1, kept in
 * step with a two-button RadioGroup. Swiping checks the matching button, and checking a button
 * moves the pager and recolors both buttons. The first time each page is chosen, a
 * JsonResponseParser request is started whose reply goes to that fragment's static handler. After
 * that, choosing the page only switches to it. onCreate creates mainHandler before initViews,
 * which builds the pages and checks the JiluFragment button.
 */
package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class XiaozhitiaoMainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	ViewPager viewPager;
	RadioGroup radioGroup;
	ImageButton backButton;
	RadioButton chuandiButton;
	RadioButton jiluButton;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Static, so each onCreate replaces the previous instance; its handleMessage only passes the
	 * message to Handler.
	 */
	static MainHandler mainHandler;
	/**
	 * Cleared as soon as the request starts, before any reply, so re-choosing the tab never
	 * repeats the load, even after a failure.
	 */
	boolean chuandiFirstLoad = true;
	boolean jiluFirstLoad = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainHandler = new MainHandler();
		setContentView(R.layout.xiaozhitiaoliebiao);
		initViews();
		
	}

	//初始化页面
	private void initViews (){
		viewPager = (ViewPager) findViewById(R.id.xiaozhitiaoviewpager);
		radioGroup = (RadioGroup) findViewById(R.id.xiaoshitiao);
		backButton = (ImageButton) findViewById(R.id.xiaozhitiaoback);
		chuandiButton = (RadioButton) findViewById(R.id.xiaozhitiaochuandi);
		jiluButton = (RadioButton) findViewById(R.id.chuandijilu);
		backButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		
		FragmentManager ft = getSupportFragmentManager();
		// After a restore the pager shows the fragments the system re-created, so those are kept.
		ZidanxiangFragment  chuandi = (ZidanxiangFragment) ft.findFragmentByTag("android:switcher:" + R.id.xiaozhitiaoviewpager + ":0");
		if (chuandi == null) chuandi = new ZidanxiangFragment (XiaozhitiaoMainActivity.this);
		JiluFragment  jilu = (JiluFragment) ft.findFragmentByTag("android:switcher:" + R.id.xiaozhitiaoviewpager + ":1");
		if (jilu == null) jilu = new JiluFragment (XiaozhitiaoMainActivity.this);
		
		// List order is page order; onPageSelected and onCheckedChanged both assume index 0 is the
		// ZidanxiangFragment page and index 1 the JiluFragment page.
		fragments.add(chuandi);
		fragments.add(jilu);
		PageAdapter pageAdapter = new PageAdapter(ft);
		viewPager.setAdapter(pageAdapter);
		// When this changes the checked button, onCheckedChanged runs, shows page 1 and starts the
		// JiluFragment page's first request.
		radioGroup.check(R.id.chuandijilu);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Mirrors a swipe into the radio group; positions other than 0 and 1 are ignored.
		switch (position) {
			case 0:
				radioGroup.check(R.id.xiaozhitiaochuandi);
				break;
			case 1:
				radioGroup.check(R.id.chuandijilu);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.xiaozhitiaoback:
				finish();
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.xiaozhitiaochuandi:
				viewPager.setCurrentItem(0);
				chuandiButton.setTextColor(getResources().getColor(R.color.tv));
				jiluButton.setTextColor(getResources().getColor(R.color.ziti));
				if (chuandiFirstLoad) {
					// ZidanxiangFragment's handler dismisses this dialog at the start of every
					// message it handles, including the reply to this request.
					LoadingDialogHelper.showDialog(XiaozhitiaoMainActivity.this);
					String url = getResources().getString(R.string.http_ip)
							+ "XztServlet.hlxy?"
							+ "method=" + "HlxygetJsGlAndDkZzjg"
							+ "&hmcbh=" + AppSession.getInstance().getRosterId()
							+ "&hlxytj=" + AppSession.getInstance().getRosterId()
							+ "&hlxylx=" + 1 + "";
					// Removes every space in the whole URL, including any inside the configured
					// address or the roster id.
					String receivedData = url.toString().replace(" ", "");
					// The reply goes to ZidanxiangFragment's static handler, which belongs to
					// whichever instance was constructed last.
					new JsonResponseParser(LoginActivity.getConnectivityManager(), XiaozhitiaoMainActivity.this, receivedData, "xiaozhitiaochuandi", ZidanxiangFragment.getHandler()).start();
					chuandiFirstLoad = false;
				}
				break;
			case R.id.chuandijilu:
				viewPager.setCurrentItem(1);
				chuandiButton.setTextColor(getResources().getColor(R.color.ziti));
				jiluButton.setTextColor(getResources().getColor(R.color.tv));
				if (jiluFirstLoad){
					LoadingDialogHelper.showDialog(XiaozhitiaoMainActivity.this);
					String url = getResources().getString(R.string.http_ip)
							+ "XztServlet.hlxy?"
							+ "method=" + "HlxyGetXztJl"
							+ "&fromhmcbh=" + AppSession.getInstance().getRosterId()
							+ "&fromyhlx=" + 1
							+ "&hlxytj=" + AppSession.getInstance().getRosterId()
							+ "&hlxylx=" + 1 + "";
					String receivedData = url.toString().replace(" ", "");
					System.out.println(receivedData);
					// Tagged "xiaozhitiaojilu", the same key RefreshListener uses when the page is
					// refreshed.
					new JsonResponseParser(LoginActivity.getConnectivityManager(), XiaozhitiaoMainActivity.this, receivedData, "xiaozhitiaojilu", JiluFragment.getHandler()).start();
					jiluFirstLoad = false;
				}
				break;
		}
	}

	//主界面消息处理
	class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);	
		}
	}
	
	/**
	 * Serves pages straight from fragments by position. FragmentPagerAdapter calls getItem only
	 * when no fragment with that position's "android:switcher" tag exists yet, which is why
	 * initViews reuses tagged fragments.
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
}
