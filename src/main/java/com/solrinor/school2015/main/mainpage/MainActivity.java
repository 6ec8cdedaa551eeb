/*
 * Hosts four fragments in a ViewPager and keeps them in step with a RadioGroup: picking a button
 * moves the pager, and swiping checks the matching button. onCreate tries auto-login, builds the
 * fragments in tab order and fills the header. It then calls setupPushTags, which onResume calls
 * again; that method sets the identity text and registers JPush tags. The static mainHandler,
 * reached through getMainHandler, updates the name and signature or logs the user out. The static
 * fields are shared, so onDestroy clears them only for the instance that set them.
 */
package com.solrinor.school2015.main.mainpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.VideoListFragment;
import com.solrinor.school2015.main.video.VideoRequests;
import com.solrinor.school2015.main.video.VideoTabFragment;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.LoginHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Static so other classes can post to it. Each onCreate replaces it.
	 */
	static MainMessageHandler mainHandler;
	/**
	 * Public and static so other classes can reach it; cleared in onDestroy by the instance that
	 * owns it.
	 */
	public static RadioGroup radioGroup;
	MainPageFragment mainPageFragment;
	com.solrinor.school2015.welcome.MainPageFragment welcomeFragment;
	VideoTabFragment videoFragment;
	MyInfoFragment myInfoFragment;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	ViewPager viewPager;
	RadioButton dayButton;
	RadioButton classroomButton;
	RadioButton groupButton;
	RadioButton myButton;
	public TextView nameView;
	public static TextView signatureView;
	public TextView identityView;
	TextView signatureLabel;
	ImageButton erweimaButton;
	/**
	 * Screen size from the latest onCreate, shared by every instance.
	 */
	static int screenWidth;
	static int screenHeight;
	static int userType;// 用户类型ID值
	static String subjectCode;//学科编号
	/**
	 * Returns null before the first onCreate and after the owning instance is destroyed.
	 */
	public static Handler getMainHandler() {
		return mainHandler;
	}
	NoticeItem noticeItem;//通知项
	/**
	 * A set, so repeated tags collapse. It is never cleared, so tags from earlier calls stay and
	 * are sent again.
	 */
	Set<String> tags = new HashSet<String>();
	/**
	 * Written both by setupPushTags and when tab 0 is selected.
	 */
	static String classCode;//班级编号或者课程编号
	/**
	 * Time of the last back press that showed the exit hint; 0 means none yet.
	 */
	private long lastBackTime = 0;
	RelativeLayout topLayout;
	boolean loginChecked = true;
	/**
	 * Tab 2 requests the video list only while this is true.
	 */
	boolean firstVideoLoad = true;//视频列表尚未首次加载时为true
	boolean teachingLoaded = true;
	
	/**
	 * 设置极光推送的标签
	 */
	private void setupPushTags(){
		// Identity text: 1 teacher, 2 student, 3 parent, 0 registered user. Any other value leaves
		// the text unchanged.
		userType = AppSession.getInstance().getUserType();
		classCode = AppSession.getInstance().getRosterId();
		String jabh = AppSession.getInstance().getOrgIds();
		String subject = AppSession.getInstance().getRosterId();
		String kcbh = AppSession.getInstance().getSchoolCode();
		if (userType == 1) {
			identityView.setText("教师");
			signatureLabel.setVisibility(View.VISIBLE);
		} else if (userType == 2) {
			identityView.setText("学生");
			signatureLabel.setVisibility(View.VISIBLE);
		} else if (userType == 3) {
			identityView.setText("家长");
			signatureLabel.setVisibility(View.VISIBLE);
		} else if (userType == 0) {
			identityView.setText("注册用户");
			signatureLabel.setVisibility(View.VISIBLE);
		}
		nameView.setText(AppSession.getInstance().getRealName());
		signatureView.setText(AppSession.getInstance().getSignature());
		// Tags are built only when org ids exist. With jabh "12,34" and userType 2, the tags
		// include "z12_2" and "z34_2".
		if (jabh != null) {
					String[] userJabh = jabh.split(",");
					for (int i = 0; i < userJabh.length; i++) {
						String tag2 = "z" + userJabh[i] + "_" + userType;
						tags.add(tag2);
						System.out.println("=====tag2======" + tag2);
					}
					if (userType == 3) {
						classCode = subject;
						System.out.println("---------jabh66666----------" + classCode + "---------"
								+ subject);
					}
					// The class tag uses the "h" prefix. For classCode "C9" and userType 2 it
					// reads "h C9_2" without the space: "hC9_2".
					String tag3 = "h" + classCode + "_" + userType;
					System.out.println("=======tag3======" + tag3);
					// Each comma-separated school code adds a "z" tag. For example, "S1" with
					// userType 2 gives "zS1_2".
					String[] userKcbh = kcbh.split(",");
					for (int j = 0; j < userKcbh.length; j++) {
						String tag4 = "z" + userKcbh[j] + "_" + userType;
						tags.add(tag4);
						System.out.println("=======tag4======" + tag4);
					}
					tags.add(tag3);
		}
		// The alias is null, so only tags are set, and JPushStatusCallback receives the outcome.
		// The call runs even when tags is empty.
		JPushInterface.setAliasAndTags(getBaseContext(), null,
				tags, new JPushStatusCallback(this));
	}
	
	/**
	 * 处理返回键
	 */
	private void handleBackPress(){
		// The first press shows a hint. A second press within 2000 ms opens the home screen
		// instead of finishing the activity. For example, presses at 5000 and 6500 go home; at
		// 5000 and 7500 the hint shows again.
		if (System.currentTimeMillis() - lastBackTime > 2000L) {
			Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
			lastBackTime = System.currentTimeMillis();
		} else {
			Intent home = new Intent(Intent.ACTION_MAIN); 
			home.addCategory(Intent.CATEGORY_HOME); 
			startActivity(home);
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Auto-login starts before the layout exists. Its outcome may come back later through
		// mainHandler.
		System.out.println("=====getisFristLogin=========" + LoginHelper.hasSavedLogin(this));
		System.out.println("======LoginInformation====" + AppSession.getInstance().isLoggedIn());
		// Auto-login is tried only when hasSavedLogin is true and the session is not logged in.
		if (LoginHelper.hasSavedLogin(this) && !AppSession.getInstance().isLoggedIn()) {
			LoginHelper.autoLogin(this, "");
		}
		System.out.println("====MainActivity==onCreate====");
		setContentView(R.layout.main_interface);
		// The session keeps this activity as its context.
		AppSession.getInstance().setContext(this);
		// A new handler for this instance becomes the shared one.
		mainHandler = new MainMessageHandler();
		topLayout = (RelativeLayout) findViewById(R.id.top);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		erweimaButton = (ImageButton) findViewById(R.id.url_erweima);
		erweimaButton.setOnClickListener(this);
		// List order sets the tab index: 0 welcome, 1 main page, 2 video, 3 my info.
		// onPageSelected and onCheckedChanged rely on this order.
		welcomeFragment = new com.solrinor.school2015.welcome.MainPageFragment(this);
		mainPageFragment = new MainPageFragment(this);
		videoFragment = new VideoTabFragment(this, getSupportFragmentManager());
		myInfoFragment = new MyInfoFragment(this);
		fragments.add(welcomeFragment);
		fragments.add(mainPageFragment);
		fragments.add(videoFragment);
		fragments.add(myInfoFragment);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		dayButton = (RadioButton) findViewById(R.id.button_evenyday);
		classroomButton = (RadioButton) findViewById(R.id.button_classroom);
		groupButton = (RadioButton) findViewById(R.id.button_groupe);
		myButton = (RadioButton) findViewById(R.id.button_wo);
		nameView = (TextView) findViewById(R.id.tv_name);
		signatureView = (TextView) findViewById(R.id.tv_qianming);
		signatureLabel = (TextView) findViewById(R.id.qianming);
		identityView = (TextView) findViewById(R.id.tv_shenfen);
		// The checked listener is attached before check, so checking tab 0 runs its branch right
		// away, including the update check.
		viewPager.setOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup.check(R.id.button_evenyday);
		MainPagerAdapter pagerAdapter = new MainPagerAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With four pages, a limit of 4 keeps every page in memory.
		viewPager.setOffscreenPageLimit(4);
		// Runs after the header views are found, because it writes to them.
		setupPushTags();
	}

	//更新用户信息以及处理退出登录
	class MainMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			// msg.obj must be a NoticeItem; its signature and name replace the header text.
			case 1:
				noticeItem = new NoticeItem();
				noticeItem = (NoticeItem) msg.obj;
				signatureView.setText(noticeItem.getQm());
				nameView.setText(noticeItem.getXm());
				break;
			// Message 100 logs out of RongIM, clears the session and finishes this activity.
			case 100:
				System.out.println("====222=getisFristLogin=========" + LoginHelper.hasSavedLogin(MainActivity.this));
				System.out.println("=====222=LoginInformation====" + AppSession.getInstance().isLoggedIn());
				RongIM.getInstance().logout();
				AppSession.getInstance().clearInstance();
				MainActivity.this.finish();
				break;
			}

		}
	}

	// 适配器
	class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The page count follows the fragment list, four after onCreate.
			return fragments != null ? fragments.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments != null ? fragments.get(position) : null;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Checking a button fires onCheckedChanged, which sets the pager to the page it is already
		// on.
		switch (position) {
		case 0:
			radioGroup.check(R.id.button_evenyday);
			break;
		case 1:
			radioGroup.check(R.id.button_classroom);
			break;
		case 2:
			radioGroup.check(R.id.button_groupe);
			break;
		case 3:
			radioGroup.check(R.id.button_wo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.url_erweima:
			Intent intent=new Intent(this,Main_erweimaActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.button_evenyday:
			viewPager.setCurrentItem(0);
			// Each time tab 0 is chosen, an update check runs on any network.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
			topLayout.setVisibility(View.GONE);
			dayButton.setTextColor(getResources().getColor(R.color.tv));
			classroomButton.setTextColor(getResources().getColor(R.color.ziti));
			groupButton.setTextColor(getResources().getColor(R.color.ziti));
			myButton.setTextColor(getResources().getColor(R.color.ziti));
			// Taken from the "hmcbh" extra of the launching intent; null if the extra is absent.
			classCode = getIntent().getStringExtra("hmcbh");
			subjectCode = AppSession.getInstance().getRosterId();
			break;
		case R.id.button_classroom:
			// If hasSavedLogin is false, the login screen opens with a "from" extra and the
			// selection falls back to tab 0, which re-enters this method.
			if(!LoginHelper.hasSavedLogin(this)){
				Intent inte = new Intent(this,LoginActivity.class);
				inte.putExtra("from", "faxian");
				startActivity(inte);
				radioGroup.check(R.id.button_evenyday);
			} else {
				dayButton.setTextColor(getResources().getColor(R.color.ziti));
				classroomButton.setTextColor(getResources()
						.getColor(R.color.tv));
				groupButton.setTextColor(getResources().getColor(R.color.ziti));
				myButton.setTextColor(getResources().getColor(R.color.ziti));
				viewPager.setCurrentItem(1);	
				topLayout.setVisibility(View.VISIBLE);
				//判断是否登录
				if(!AppSession.getInstance().isLoggedIn()){
					LoginHelper.autoLogin(this, "");
				}
			}
			
			break;
		case R.id.button_groupe:
			topLayout.setVisibility(View.GONE);
			if(!LoginHelper.hasSavedLogin(this)){
				Intent inte = new Intent(this,LoginActivity.class);
				// Same fallback as tab 1, but the login screen gets "from" = "jingxuan".
				inte.putExtra("from", "jingxuan");
				startActivity(inte);
				radioGroup.check(R.id.button_evenyday);
			} else {
				dayButton.setTextColor(getResources().getColor(R.color.ziti));
				classroomButton.setTextColor(getResources().getColor(
						R.color.ziti));
				groupButton.setTextColor(getResources().getColor(R.color.tv));
				myButton.setTextColor(getResources().getColor(R.color.ziti));
				topLayout.setVisibility(View.GONE);
				viewPager.setCurrentItem(2);
				// The video list loads once, when the session is logged in. If not, auto-login
				// runs and firstVideoLoad stays true, so the next selection tries the load again.
				if (AppSession.getInstance().isLoggedIn()) {
					if(firstVideoLoad){
						LoadingDialogHelper.showWaitDialog(this);
						VideoRequests.loadVideoList(VideoListFragment.getHandler(), this, 1);
						firstVideoLoad = false;						
					}
				} else {
					LoginHelper.autoLogin(this, "");
				}
			}
			break;
		case R.id.button_wo:
			// Tab 3 opens without any login check.
			viewPager.setCurrentItem(3);
			topLayout.setVisibility(View.GONE);
			dayButton.setTextColor(getResources().getColor(R.color.ziti));
			classroomButton.setTextColor(getResources().getColor(R.color.ziti));
			groupButton.setTextColor(getResources().getColor(R.color.ziti));
			myButton.setTextColor(getResources().getColor(R.color.tv));
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override  
	protected void onResume() {  
	    super.onResume();  
	    // onResume follows onCreate, so tags are registered twice at startup and again on every
	    // return to the activity.
	    setupPushTags();
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only drop the shared references when they still belong to this instance.
		if (radioGroup != null && radioGroup.getContext() == this) {
			if (mainHandler != null) {
				// Pending messages are dropped so none reach a destroyed activity.
				mainHandler.removeCallbacksAndMessages(null);
			}
			mainHandler = null;
			radioGroup = null;
			signatureView = null;
		}
	}
	
}
