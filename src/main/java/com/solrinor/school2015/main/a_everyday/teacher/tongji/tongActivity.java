/*
 * Runs a three-page attendance statistics screen where a ViewPager and a RadioGroup mirror each
 * other: swiping to a page checks its button, and checking a button moves the pager. The first
 * time each button is checked, onCheckedChanged shows a wait dialog and starts a
 * JsonResponseParser request. That request's result goes to the handler of the fragment class for
 * that page. Three pending flags make each request run at most once per activity instance, and
 * onCreate must finish initViews before checking the first button.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tongji;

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

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

/**
 * 
 * 统计
 *
 */
public class tongActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener

{
	ViewPager viewPager;
	RadioGroup timeRadioGroup;
	ImageButton back;
	String userType;
	String hmcbh;
	/**
	 * Each flag starts true and is cleared as soon as its request is started, whatever the result,
	 * so returning to a page does not fetch again.
	 */
	boolean todayPending = true;
	boolean thisMonthPending = true;
	boolean lastMonthPending = true;

	public static int backFlag = 0;
	RadioButton timeBtn1;
	RadioButton timeBtn2;
	RadioButton timeBtn3;

	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongji1);
		userType = getIntent().getStringExtra("asd1");
		hmcbh = getIntent().getStringExtra("hmcbh");
		initViews();
		// Checking the first button fires onCheckedChanged, which shows page 0 and starts its
		// request; this has to follow initViews because the listener is attached there.
		timeRadioGroup.check(R.id.chaxunjintian);
	}

	private void initViews()
	{
		viewPager = (ViewPager) findViewById(R.id.ViewPager1);
		timeRadioGroup = (RadioGroup) findViewById(R.id.chaxunradiogroup);

		back = (ImageButton) findViewById(R.id.chaxunback);

		timeRadioGroup.setOnCheckedChangeListener(this);
		// With three pages, a limit of 3 keeps every fragment created while the user moves between
		// them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		back.setOnClickListener(this);
		timeBtn1 = (RadioButton) findViewById(R.id.chaxunjintian);
		timeBtn2 = (RadioButton) findViewById(R.id.chaxunbenyue);
		timeBtn3 = (RadioButton) findViewById(R.id.chaxunshangyue);

		FragmentManager fm = getSupportFragmentManager();

		DayAttendanceFragment fragment1 = new DayAttendanceFragment(this);
		MonthAttendanceFragment fragment2 = new MonthAttendanceFragment(this);
		MonthAttendanceFragment2 fragment3 = new MonthAttendanceFragment2(this);

		// List order fixes the page indices 0, 1 and 2 that onPageSelected and onCheckedChanged
		// tie to the three buttons.
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);

		TabPagerAdapter adapter = new TabPagerAdapter(fm);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int index)
	{
		// Page 0 maps to chaxunjintian, 1 to chaxunbenyue and 2 to chaxunshangyue, the reverse of
		// the mapping in onCheckedChanged; other indices are ignored.
		switch (index)
		{
			case 0:
				timeRadioGroup.check(R.id.chaxunjintian);
				System.out.println("-------------------12-----------------------");
				break;
			case 1:
				timeRadioGroup.check(R.id.chaxunbenyue);
				System.out.println("-------------------13-----------------------");
				break;
			case 2:
				timeRadioGroup.check(R.id.chaxunshangyue);
				System.out.println("-------------------13-----------------------");
				break;
			default:
				break;
		}
	}

	class TabPagerAdapter extends FragmentPagerAdapter
	{

		public TabPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragments.get(position);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Each case first moves the pager, then requests data only while its pending flag is set,
		// so checking the button again does not repeat a request that failed.
		switch (checkedId)
		{
			case R.id.chaxunjintian:
				viewPager.setCurrentItem(0);
				if (todayPending)
				{
					LoadingDialogHelper.showWaitDialog(this);
					// Both hlxytj and hmcbh carry the session roster id and hlxylx the session
					// user type; the intent extras read in onCreate are not used here.
					String tongji1 = getResources().getString(R.string.http_ip) + "DakaServlet.hlxy?method=HlxyTodayTongJi&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx="
							+ AppSession.getInstance().getUserType() + "&hmcbh=" + AppSession.getInstance().getRosterId();
					// Every space in the full URL is removed, including any inside the base
					// address or session values, so a roster id "A 1" is sent as "A1".
					String s = tongji1.replace(" ", "");
					System.out.println("=================================" + s);

					JsonResponseParser parser1 = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, s, "jintiandaka", DayAttendanceFragment.getHandler());
					parser1.start();
					todayPending = false;
				}
				break;
			case R.id.chaxunbenyue:
				viewPager.setCurrentItem(1);
				if (thisMonthPending)
				{
					LoadingDialogHelper.showWaitDialog(this);
					// The second and third pages call the same HlxySBTongJi method and differ only
					// in type, 2 here and 1 for the third page.
					String tongji1 = getResources().getString(R.string.http_ip) + "DakaServlet.hlxy?method=HlxySBTongJi&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx="
							+ AppSession.getInstance().getUserType() + "&hmcbh=" + AppSession.getInstance().getRosterId() + "&type=" + 2;
					String s = tongji1.replace(" ", "");
					System.out.println("=================================" + s);

					JsonResponseParser parser1 = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, s, "benyuedaka", MonthAttendanceFragment.getHandler());
					parser1.start();
					thisMonthPending = false;
				}
				break;
			case R.id.chaxunshangyue:
				viewPager.setCurrentItem(2);
				if (lastMonthPending)
				{
					LoadingDialogHelper.showWaitDialog(this);
					String tongji1 = getResources().getString(R.string.http_ip) + "DakaServlet.hlxy?method=HlxySBTongJi&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx="
							+ AppSession.getInstance().getUserType() + "&hmcbh=" + AppSession.getInstance().getRosterId() + "&type=" + 1;
					String s = tongji1.replace(" ", "");
					System.out.println("=================================" + s);

					// Uses the same result key as the second page, so the two results are told
					// apart only by which fragment's handler receives them.
					JsonResponseParser parser1 = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, s, "benyuedaka", MonthAttendanceFragment2.getHandler());
					parser1.start();
					lastMonthPending = false;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.chaxunback:
				// The shared static backFlag is reset to 0 before the activity closes.
				backFlag = 0;
				finish();
				break;
			default:
				break;
		}

	}
}
