/*
 * Shows leave and business-trip summaries on two pages, backed by a ViewPager whose pages follow
 * the benyue and shangyue radio buttons in both directions. The first time each tab is checked, a
 * type=b or type=s request is sent through JsonResponseParser to CalendarHandler. Codes 201511 and
 * 201512 fill the shared text views from the first item of the reply. They then send a second
 * summary request whose reply goes to LeaveTripFragment's or LeaveTripSummaryFragment's handler.
 * The monthLoaded and nextMonthLoaded flags limit each tab to one request per activity instance.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai;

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
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class riliActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	
	ViewPager viewPager;
	RadioGroup radioGroup;
	ImageButton backButton;
	/**请假出差相关的数据表示符*/
	String mode,employeeNo;
	CalendarHandler calendarHandler;
      @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	  // Checking a tab first moves the pager to that tab's page. Swiping lands here as well,
    	  // through onPageSelected.
    	  switch (checkedId) {
			case R.id.benyue:
				viewPager.setCurrentItem(0);
				// 首次选中时请求请假或出差汇总信息
				if (monthLoaded
						 ) {
					// Type b belongs to the benyue tab and type s to shangyue. yhlx and hlxylx
					// both carry the session user type.
					String huizongUrl = getResources().getString(
							R.string.http_ip)
							+ "DakaServlet.hlxy?method="
							+ "HlxyTjMyselfDaka1"+ "&hmcbh=" + employeeNo + "&type=b"+ "&yhlx="
							+AppSession.getInstance().getUserType()
							+ "&hlxytj="
							+ AppSession.getInstance().getRosterId() + "&" + "hlxylx="
							 + AppSession.getInstance().getUserType();
					// Strips every space so session values containing spaces still form one URL;
					// for example, "a b" becomes "ab".
					huizongUrl = huizongUrl.toString().replace(" ", "");
					// The reply is delivered to calendarHandler. Only the tag string and the type
					// parameter differ from the shangyue request.
					new JsonResponseParser(LoginActivity.getConnectivityManager(), 
							this, huizongUrl,
						"qingjiaHuizongshangmian", calendarHandler).start();
					LoadingDialogHelper.showDialog(this);
					monthLoaded = false;
				}
				break;
			case R.id.shangyue:
				viewPager.setCurrentItem(1);
				// 首次选中时请求请假或出差汇总信息
				if (nextMonthLoaded
					) {
					String huizongUrl = getResources()
							.getString(R.string.http_ip)
							+ "DakaServlet.hlxy?method="
							+ "HlxyTjMyselfDaka1" + "&hmcbh=" + employeeNo + "&type=s"
							+ "&yhlx="+ AppSession.getInstance().getUserType() + "&hlxytj="
							 + AppSession.getInstance().getRosterId() + "&" + "hlxylx="
							 + AppSession.getInstance().getUserType();
					huizongUrl = huizongUrl.toString().replace(" ", "");
					new JsonResponseParser(LoginActivity.getConnectivityManager(), 
							this, huizongUrl,
						"qingjiaHuizongshangmian1", calendarHandler).start();
					LoadingDialogHelper.showDialog(this);
					nextMonthLoaded = false;
				}
				break;
			
			default:
				break;
			}
    }
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Both flags start true, so the first check of each tab sends its request.
     */
    boolean monthLoaded=true,nextMonthLoaded=true;
	private void initViews() {
    	viewPager=(ViewPager) findViewById(R.id.ViewPager);
    	radioGroup =(RadioGroup) findViewById(R.id.radioxuanze);
		backButton = (ImageButton) findViewById(R.id.back);
		radioGroup.setOnCheckedChangeListener(this);
		//设置缓存页数
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(this);
		// 为按钮添加事件
		backButton.setOnClickListener(this);
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		LeaveTripFragment leaveTripFragment = new LeaveTripFragment(
				riliActivity.this);
		LeaveTripSummaryFragment leaveTripSummaryFragment = new LeaveTripSummaryFragment(
				riliActivity.this);
		
		fragments.add(leaveTripFragment);
		fragments.add(leaveTripSummaryFragment);
		DayPagerAdapter dayPagerAdapter =new DayPagerAdapter(supportFragmentManager);
		viewPager.setAdapter(dayPagerAdapter);
		
	    // The listener was attached above, so this check runs onCheckedChanged and sends the first
	    // benyue request. That is why onCreate creates calendarHandler before calling initViews.
	    radioGroup.check(R.id.benyue);
	}
    /**
     * Serves fragments straight from the list in the order they were added, so position 0 is the
     * benyue page and position 1 the shangyue page.
     */
    class DayPagerAdapter extends FragmentPagerAdapter{

		public DayPagerAdapter(FragmentManager fm) {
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			 finish();
			 break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置视图
		setContentView(R.layout.dakaqingjiarili);
		// mode and employeeNo are read from the intent before initViews, because the first request
		// built during initViews uses employeeNo.
		mode=getIntent().getStringExtra("asd1");
		employeeNo=getIntent().getStringExtra("hmcbh");
		//消息处理
		calendarHandler = new CalendarHandler();
		// 初始化控件
		initViews();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		
		switch (position) {
		case 0:
			// When the button is already checked, this call does not run onCheckedChanged again,
			// so paging and checking do not loop.
			radioGroup.check(R.id.benyue);
			break;
		case 1:
			radioGroup.check(R.id.shangyue);
			break;
		
		default:
			break;
		}
	}
	 private ArrayList<NoticeItem> items;
	 /***
		 * 定义Handler的子类, 处理请假出差汇总请求的结果
		 */
		class CalendarHandler extends Handler {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				// 根据msg的what处理消息
				// 异步线程返回的请假或出差汇总信息
				System.out.println("============================================="+what);
				if (what == 201511) {
					// Only the first item is shown, so the reply list needs at least one element;
					// an empty list throws at get(0).
					items = (ArrayList<NoticeItem>) msg.obj;
					// 显示请假或出差详细信息
					TextView shijian = (TextView) findViewById(R.id.shijian);
					TextView neirong = (TextView) findViewById(R.id.neirong);
					TextView qingjiachuchaihou =(TextView) findViewById(R.id.qingjiachuchai123);
					qingjiachuchaihou.setText(items.get(0).getLeaveTripInfo());
					shijian.setText(items.get(0).getYearMonth());
					neirong.setText(items.get(0).getResult());
					// 汇总

					String huizongUrl = getResources().getString(R.string.http_ip)
							+ "DakaServlet.hlxy?method=" + "HlxyMyselfDaKaHuiZong1"
							+ "&hmcbh=" + employeeNo + "&type=b"
							+ "&yhlx=" + AppSession.getInstance().getUserType()
							+ "&hlxytj=" + AppSession.getInstance().getRosterId()
							+ "&" + "hlxylx=" + AppSession.getInstance().getUserType();
					huizongUrl = huizongUrl.toString().replace(" ", "");
					// The fragment's handler is released when this screen closes before the reply.
					if (LeaveTripFragment.getHandler() != null) {
						new JsonResponseParser(LoginActivity.getConnectivityManager(), 
								riliActivity.this, huizongUrl, "Huizong",LeaveTripFragment.getHandler()).start();
					}

				
					System.out.println("+++++++++++++++R.id.benyue++++++++++++++");
					
				} else if(what == 201512){
					// Mirrors the benyue branch for the shangyue tab: it writes to the same three
					// views, and its follow-up uses type=s and LeaveTripSummaryFragment's handler.
					items = (ArrayList<NoticeItem>) msg.obj;
					// 显示请假或出差详细信息
					TextView shijian = (TextView) findViewById(R.id.shijian);
					TextView neirong = (TextView) findViewById(R.id.neirong);
					TextView qingjiachuchaihou =(TextView) findViewById(R.id.qingjiachuchai123);
					qingjiachuchaihou.setText(items.get(0).getLeaveTripInfo());
					shijian.setText(items.get(0).getYearMonth());
					neirong.setText(items.get(0).getResult());
					// 汇总
						String huizongUrl = getResources()
								.getString(R.string.http_ip)
								+ "DakaServlet.hlxy?method="
								+ "HlxyMyselfDaKaHuiZong1" + "&hmcbh=" + employeeNo
								+ "&type=s" + "&yhlx="
								+ AppSession.getInstance().getUserType() + "&hlxytj="
								+ AppSession.getInstance().getRosterId() + "&"
								+ "hlxylx=" + AppSession.getInstance().getUserType();
						huizongUrl = huizongUrl.toString().replace(" ", "");
						if (LeaveTripSummaryFragment.getHandler() != null) {
							new JsonResponseParser(LoginActivity.getConnectivityManager(), 
									riliActivity.this, huizongUrl, "Huizong2",LeaveTripSummaryFragment.getHandler()).start();
						}
					
				}
				 else if (what == 2000) {
						
						// The error codes only show a toast and leave the tab flags unchanged.
						Toast.makeText(riliActivity.this,
								R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
						System.out.println("=====服务器无响应=====");
					} else if (what == 3000) {
						
						Toast.makeText(riliActivity.this,
								R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
						System.out.println("=====无网络=====");
					}
			}

		}
	
    
}
