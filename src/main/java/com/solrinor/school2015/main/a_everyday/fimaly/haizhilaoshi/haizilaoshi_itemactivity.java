/*
 * Hosts two pages for one student code taken from the launching intent: an EvaluationFragment and
 * a TeacherMessageFragment, switched by the radio tabs or by swiping. onCreate reads the extras,
 * then initViews builds or recovers the fragments and checks the first tab, which triggers
 * onCheckedChanged. Each tab's first selection shows the loading dialog and starts one
 * JsonResponseParser request whose reply goes to that fragment's static handler. Tabs and pager
 * stay in step because each one's listener sets the other.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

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
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class haizilaoshi_itemactivity extends FragmentActivity
		implements ViewPager.OnPageChangeListener,View.OnClickListener,RadioGroup.OnCheckedChangeListener {
		ViewPager viewPager;	
		RadioGroup tabGroup;
		RadioButton chatTabButton;
		RadioButton historyTabButton;
		ImageButton backButton;
		/**
		 * Read from the intent in onCreate; TeacherMessageFragment's no-argument path also reads
		 * studentCode and studentName straight from this activity.
		 */
		String studentCode;
		String studentName;
		ItemHandler handler;
		TextView nameView;
		/**
		 * True until that tab's first request is sent and never set back, so revisiting a tab does
		 * not refetch.
		 */
		boolean chatLoaded = true;
		boolean historyLoaded = true;
		/**
		 * Pager order: index 0 evaluation, index 1 messages; ItemPagerAdapter reads this list
		 * directly.
		 */
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		
		private void initViews() {
			chatTabButton = (RadioButton) findViewById(R.id.xuesheng1);	
			historyTabButton = (RadioButton) findViewById(R.id.xuesheng2);
			nameView = (TextView)findViewById(R.id.xingming);
			nameView.setText(studentName);
			viewPager=(ViewPager)findViewById(R.id.haizilaoshiViewPager);
			tabGroup = (RadioGroup) findViewById(R.id.haizilaoshi);
			backButton = (ImageButton) findViewById(R.id.back);
			tabGroup.setOnCheckedChangeListener(this);
			// Keeps both pages alive so their views and handlers persist while switching.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setOnPageChangeListener(this);
			backButton.setOnClickListener(this);
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			// After a restore the pager shows the fragments the system re-created, so those are kept.
			EvaluationFragment chatSession = (EvaluationFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.haizilaoshiViewPager + ":0");
			if (chatSession == null) chatSession = new EvaluationFragment(haizilaoshi_itemactivity.this, studentCode);
			
			// Constructing this (or the system's re-creating it) replaces TeacherMessageFragment's
			// static handler. That is why getMessageHandler in onCheckedChanged targets this instance.
			TeacherMessageFragment messageSession = (TeacherMessageFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.haizilaoshiViewPager + ":1");
			if (messageSession == null) messageSession = new TeacherMessageFragment(haizilaoshi_itemactivity.this, studentCode,studentName);
			
			fragments.add(chatSession);
			fragments.add(messageSession);
			ItemPagerAdapter adapter=new ItemPagerAdapter(fragmentManager);
			viewPager.setAdapter(adapter);
			// Must follow setAdapter, since the resulting onCheckedChanged moves the pager and
			// starts the first request.
			tabGroup.check(R.id.xiaozhitiaochuandi);
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checKedId) {
			switch (checKedId) {
			case R.id.xiaozhitiaochuandi:
				viewPager.setCurrentItem(0);
				//加载评价
				if (chatLoaded) {	
					LoadingDialogHelper.showDialog(haizilaoshi_itemactivity.this);
					String webUrl = getResources().getString(R.string.http_ip)
							+ "WodehzServlet.hlxy?"+

							"method=HlxygetJztoJsPinlunList&"+
							"hmcbh="+studentCode+"&"+
							"jzbh="+AppSession.getInstance().getRosterId()+"&"+
							"cpage="+"1"+"&"+
							"hlxytj="+AppSession.getInstance().getRosterId()+"&"+
							"hlxylx="+"3"+"&"+
							"hlxytj="+AppSession.getInstance().getRosterId()+"&"+
							"hlxylx="+AppSession.getInstance().getUserType();
					webUrl=webUrl.toString().replace(" ","");
					System.out.println(webUrl);
					// The reply goes to EvaluationFragment's handler, not to this activity's
					// ItemHandler.
					JsonResponseParser jrp = new JsonResponseParser(LoginActivity.getConnectivityManager(), haizilaoshi_itemactivity.this, webUrl, "Pingjia",EvaluationFragment.getHandler());
					jrp.start();
					chatLoaded = false;
				}
				break;
			case R.id.chuandijilu:
				viewPager.setCurrentItem(1);
				//加载记录
				if(historyLoaded){
					
					LoadingDialogHelper.showDialog(haizilaoshi_itemactivity.this);
					
					String webUrl = getResources().getString(R.string.http_ip)
							+ "XztServlet.hlxy?"+

							"method=HlxygetXztList&"+
							"fromhmcbh="+AppSession.getInstance().getRosterId()+"&"+
							"fromyhlx="+"3"+"&"+
							"toyhlx="+"1"+"&"+
							"tohmcbh="+studentCode+"&"+
							"hlxytj="+AppSession.getInstance().getRosterId()+"&"+
							"hlxylx="+"3"+"&"+
							"hlxytj="+AppSession.getInstance().getRosterId()+"&"+
							"hlxylx="+AppSession.getInstance().getUserType();
					webUrl=webUrl.toString().replace(" ","");
					System.out.println(webUrl);

					// Same thread request as TeacherMessageFragment.loadMessages, routed to
					// whichever message fragment last set the static handler.
					JsonResponseParser jrp = new JsonResponseParser(LoginActivity.getConnectivityManager(), haizilaoshi_itemactivity.this, webUrl, "Duihuakuang",TeacherMessageFragment.getMessageHandler());
					jrp.start();
					historyLoaded = false;
				}
				break;
			}
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.haizilaoshi_xiangqing_item);
			// Both extras must be read before initViews, which passes them into the fragments and
			// the name label.
			studentCode = this.getIntent().getStringExtra("hmcbh");
			studentName = this.getIntent().getStringExtra("jzxm");
			handler=new ItemHandler();
			initViews();
			}
			/**
			 * Shows a toast only for codes 2000 and 3000; 201511 and any other code do nothing.
			 */
			class ItemHandler extends Handler{
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 201511:
						break;
					
					case 2000:
						Toast.makeText(haizilaoshi_itemactivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
						System.out.println("=====服务器无响应=====");
						break;
					case 3000:
						Toast.makeText(haizilaoshi_itemactivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
						System.out.println("=====无网络=====");
						break;
					}
				}	
			}
			
			// 跳转
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Checking a tab fires onCheckedChanged, which calls setCurrentItem for the page
				// already shown, so the pair stays in step without looping.
				switch(arg0){
				case 0:
					tabGroup.check(R.id.xiaozhitiaochuandi);
					break;
				case 1:
					tabGroup.check(R.id.chuandijilu);
					break;
				}
			}
			
			class ItemPagerAdapter extends FragmentPagerAdapter{

				public ItemPagerAdapter(FragmentManager fm) {
					super(fm);
				}

				@Override
				public int getCount() {
					return fragments.size();
				}

				@Override
				public Fragment getItem(int arg0) {
					// FragmentPagerAdapter tags each fragment it adds as "android:switcher:<pager
					// id>:<position>", the names initViews looks up after a restore.
					return fragments.get(arg0);
				}
			}


}
