/*
 * Shows the timetables of two children on a two-page ViewPager, with a radio group acting as tabs.
 * onCreate reads the student ids and names from the intent, then initViews builds the views and
 * the two fragments. Radio selection and page swipes drive each other. onCheckedChanged moves the
 * pager and, on a child's first selection, starts a JsonResponseParser that sends that child's
 * timetable to the matching fragment's handler. NetworkMessageHandler turns network-failure codes
 * into toasts.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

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
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class Jz_kebiaoactivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	
	ViewPager viewPager;
	
	
	RadioButton studentRadio1,studentRadio2;
	
	
	RadioGroup radioGroup;
	
	 
	ImageButton backButton;
	
	
	
	
	private void initViews()
	{
		studentRadio1=(RadioButton)findViewById(R.id.xuesheng1);
		studentRadio2=(RadioButton)findViewById(R.id.xuesheng2);

			// name1 and name2 must already be read from the intent, which onCreate does before
			// calling initViews.
			studentRadio1.setText(name1);
			studentRadio2.setText(name2);
		
		
		viewPager = (ViewPager) findViewById(R.id.kebiaoViewPager);
		
		
		radioGroup=(RadioGroup)findViewById(R.id.radioxuanze);
		
		
		backButton = (ImageButton) findViewById(R.id.back);
		
		
		
		
		radioGroup.setOnCheckedChangeListener(this);
		
		
		
		// With only two pages, a limit of 2 keeps both pages attached while the other one is
		// shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(this);
		backButton.setOnClickListener(this);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		KebiaoGridFragment kechengbiao=new KebiaoGridFragment(this);
		KebiaoScheduleFragment kcb=new KebiaoScheduleFragment(this);

		// The order of adding sets the page index: 0 is the first child and 1 the second, matching
		// onCheckedChanged and onPageSelected.
		fragments.add(kechengbiao);
		fragments.add(kcb);
		
		TimetablePagerAdapter adapter = new TimetablePagerAdapter(fragmentManager);
		viewPager.setAdapter(adapter);
		// Opens on the first child, whose timetable loads at once.
		radioGroup.check(R.id.xuesheng1);
	}
	
	
	
	// each child's timetable is requested only on its first selection
	boolean firstLoaded=true,secondLoaded=true;
	
	
	/**
	 * Runs for taps and also for the radioGroup.check calls in initViews and onPageSelected.
	 * Example: swiping to page 1 checks xuesheng2, which calls setCurrentItem(1) on the page
	 * already shown and, the first time only, requests the second child's timetable.
	 */
	public void  onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
			case R.id.xuesheng1:
						viewPager.setCurrentItem(0);
						if(firstLoaded)
						{
							LoadingDialogHelper.showDialog(this);
							
							// The same student id is sent as both hmcbh and hlxytj, and spaces are
							// then stripped from the whole URL.
							String url = Jz_kebiaoactivity.this.getResources().getString(R.string.http_ip) +
									"JskcServlet.hlxy?method=HlxyXsgetKb&hmcbh=" + studentId+"&hlxytj="+studentId+"&hlxylx="+"2";
							url=url.replace(" ", "");
							System.out.println(url);
							// The result goes to the first fragment's static handler, not to this
							// activity's messageHandler.
							JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "kechengkebiao", KebiaoGridFragment.getHandler());
							parser.start();
							// Once false, later selections of this tab only switch pages.
							firstLoaded=false;
						}
					break;
				case R.id.xuesheng2:
						viewPager.setCurrentItem(1);
						
						
						if(secondLoaded)
						{
							LoadingDialogHelper.showDialog(this);
							
							String url = Jz_kebiaoactivity.this.getResources().getString(R.string.http_ip) +
									"JskcServlet.hlxy?method=HlxyXsgetKb&hmcbh=" + secondStudentId+"&hlxytj="+secondStudentId+"&hlxylx="+"2";

							url=url.replace(" ", "");
							System.out.println(url);
							
							// The second child's timetable goes to KebiaoScheduleFragment's
							// handler.
							JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "kechengkebiao", KebiaoScheduleFragment.getHandler());
							parser.start();
							
							secondLoaded=false;
						}
					
					break;
		
		}
		
	}
	
	
	//实现监听接口的方法，
	
	public void onPageScrollStateChanged(int arg0) { }
	
	
	public void onPageScrolled(int position, float arg1, int arg2) { }
	
	
	/**
	 * Keeps the radio group in step with swipes. Checking a button re-enters onCheckedChanged, so
	 * a swipe can also trigger a child's first load.
	 */
	public void onPageSelected(int position)
	{
		switch (position)
		{
			case 0:
						radioGroup.check(R.id.xuesheng1);
						break;
			case 1:
						radioGroup.check(R.id.xuesheng2);
						break;
		
		
		}
		
		
		
	}

	
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back:
			Jz_kebiaoactivity.this.finish();
			break;


		}
		
	}
	
	
	
	
	//自定义的消息处理类
	class NetworkMessageHandler extends Handler
	{

		/**
		 * Code 201511 is ignored. Codes 2000 and 3000 show toasts, and their logs say the server
		 * gave no response or there is no network.
		 */
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				
				
				case 201511:
					break;
					
					
					
					
				case 2000:
					Toast.makeText(Jz_kebiaoactivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
					System.out.println("=====服务器无响应=====");
					break;
				case 3000:	
					Toast.makeText(Jz_kebiaoactivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
					System.out.println("=====无网络=====");
					break;
				
				
			}
			
		}
		
		}
		
	
	
	
	/**
	 * Filled in initViews. TimetablePagerAdapter reads it for the page count and the pages, so it
	 * must be filled before setAdapter.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	

	
	String studentId,secondStudentId,name1,name2;
	
	NetworkMessageHandler messageHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jzkebiao);
		
		
		studentId = getIntent().getStringExtra("hmcbh1");
		secondStudentId=getIntent().getStringExtra("hmcbh2");
		
		name1=getIntent().getStringExtra("xm1");
		name2=getIntent().getStringExtra("xm2");

		messageHandler = new NetworkMessageHandler();
		
		
		// Runs last because it reads the ids and names set above, and its radioGroup.check starts
		// the first request.
		initViews();
	}
		
	
	/**
	 * Serves the pages straight from the fragments list, by index.
	 */
	class TimetablePagerAdapter extends FragmentPagerAdapter {
		public TimetablePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		
		public int getCount() {
			return fragments.size();
		}
		
		
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		
}
	
}
