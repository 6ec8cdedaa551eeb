/*
 * Hosts a DailiFragment at pager index 0 and a WaipaiFragment at index 1, and keeps the ViewPager
 * and the RadioGroup in step. Checking a tab's button moves the pager there. On that tab's first
 * check only, it also shows the loading dialog and starts a JsonResponseParser request for page 1,
 * whose reply goes to the fragment's static handler, which closes the dialog. Later pages are left
 * to each fragment's refresh listener, and the back button finishes the activity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zongbu;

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
import android.widget.RadioGroup;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class ZongBuMianActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	ArrayList<Fragment> fragments;
	ViewPager viewPager;
	RadioGroup radioGroup;
	ImageButton backButton;

	// Each tab loads its first page only once
	boolean dailiNotLoaded = true;
	boolean waipaiNotLoaded = true;

	 /**
	  * Static and replaced on each onCreate; it adds nothing to the base Handler's message
	  * handling.
	  */
	 static UiHandler uiHandler;
	
	public ZongBuMianActivity()
	{
		fragments = new ArrayList<Fragment>();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		uiHandler = new UiHandler();
		setContentView(R.layout.zongbumain);

		backButton = (ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		initViews();
	}

	private void initViews()
	{
		viewPager = (ViewPager)findViewById(R.id.zongbuyemian);
		radioGroup = (RadioGroup)findViewById(R.id.zongbuxuanzei);

		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		
		// List order sets the page index: 0 is Daili and 1 is Waipai, matching both switch
		// statements below.
		// After a restore the pager shows the fragments the system re-created, so those are kept.
		DailiFragment dailiFragment = (DailiFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.zongbuyemian + ":0");
		if (dailiFragment == null) dailiFragment = new DailiFragment(this);
		WaipaiFragment waipaiFragment = (WaipaiFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.zongbuyemian + ":1");
		if (waipaiFragment == null) waipaiFragment = new WaipaiFragment(this);
		fragments.add(dailiFragment);
		fragments.add(waipaiFragment);

		TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		
		// Because the listener is already set, this check runs onCheckedChanged, which shows page
		// 0 and starts the first Daili request.
		radioGroup.check(R.id.xiaozhitiaochuandi);
	}
	
	class TabPagerAdapter extends FragmentPagerAdapter
	{
		public TabPagerAdapter(FragmentManager fragmentManager)
		{
			super(fragmentManager);
		}

		@Override
		public int getCount()
		{
			// 2 once initViews has added both fragments.
			return fragments.size();
		}

		@Override
		public Fragment getItem(int index)
		{
			return fragments.get(index);
		}
	}

	@Override
	public void onPageScrollStateChanged(int index)
	{
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}

	@Override
	public void onPageSelected(int index)
	{
		// Swiping checks the matching button; its listener then sets the pager to the page it
		// already shows and, for a tab not yet loaded, starts that tab's first request.
		switch(index)
		{
		case 0:
			radioGroup.check(R.id.xiaozhitiaochuandi);
			break;
		case 1:
			radioGroup.check(R.id.chuandijilu);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int index)
	{
		switch(index)
		{
		case R.id.xiaozhitiaochuandi:
			viewPager.setCurrentItem(0);
			
			// Cleared right after the request starts, before any reply, so later checks of this
			// button only switch pages.
			if (dailiNotLoaded) 
			{
				LoadingDialogHelper.showDialog(this);

				// Page is fixed at 1 here; DailiRefreshListener continues from the fragment's page
				// counter, which starts at 2.
				String url = getResources().getString(R.string.http_ip)+"GldlsServlet.hlxy?method=ZbgetDlssqList"+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType()+"&hmcbh="+AppSession.getInstance().getRosterId()+"&page="+1+"&yhlx="+AppSession.getInstance().getUserType();
				System.out.println("============"+url);
				new JsonResponseParser(LoginActivity.getConnectivityManager(),this, url, "Guanlidailishang",DailiFragment.getResultHandler()).start();
				
				dailiNotLoaded = false;
			}

			break;
		case R.id.chuandijilu:
			viewPager.setCurrentItem(1);

			if (waipaiNotLoaded) 
			{
				LoadingDialogHelper.showDialog(this);

				// Waipai's page 1 with the same session parameters; its reply goes to
				// WaipaiFragment's handler, which closes this dialog.
				String url = getResources().getString(R.string.http_ip)+"GldlsServlet.hlxy?method=HlxyAllwpjs"+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType()+"&hmcbh="+AppSession.getInstance().getRosterId()+"&page="+1+"&yhlx="+AppSession.getInstance().getUserType();
				System.out.println("============"+url);
				new JsonResponseParser(LoginActivity.getConnectivityManager(),this, url, "guanliwaipaijiangshi",WaipaiFragment.getResultHandler()).start();
				
				waipaiNotLoaded = false;
			}
			break;
		}
	}

	class UiHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the back button is registered with this listener, and it closes the screen.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
