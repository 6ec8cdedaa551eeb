/*
 * Runs the splash screen: it may start an automatic login, clears one preferences file, shows the
 * version name, and schedules a task 2000 ms later with nextIntent set to the guide screen or
 * MainActivity. A launch whose intent has FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once, with no
 * layout and no scheduled task. The first-run flag lives in the share preferences file and is
 * written as false as soon as it is read as true, so only the first launch schedules the guide.
 */
package com.solrinor.school2015.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.mainpage.MainActivity;
import com.solrinor.school2015.main.mainpage.ProgressService;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.LoginHelper;

/**
 * 程序开始
 */
@SuppressLint("NewApi")
public class WelcomeActivity extends InstrumentedActivity {
	public static boolean started = false;
	/**
	 * 欢迎界面
	 */
	ImageView welcomeImage;
	/**
	 * 版本号
	 */
	TextView versionText;
	/**
	 * Null until onCreate reads the package info; it stays null if that lookup fails or the
	 * brought-to-front branch finishes first.
	 */
	static String versionName;

	/**
	 * 获取版本号 return version
	 */
	public static String getVersionName() {
		return versionName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		System.out.println("=====getisFristLogin=========" + 
				LoginHelper.hasSavedLogin(this));
		System.out.println("======LoginInformation====" + 
		AppSession.getInstance().isLoggedIn());
		// Auto-login runs only when hasSavedLogin is true and the session is not yet logged in.
		if (!LoginHelper.hasSavedLogin(this) || AppSession.getInstance().isLoggedIn()) {
			
		} else {
			LoginHelper.autoLogin(this, "WelcomeActivity");
		}
		// Clears every entry of this preferences file on each launch, before the first-run check;
		// the share file read below is a different file and keeps its values.
		SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
		preferences.edit().clear().commit();
		// Set when the activity is brought to the front of an existing task; finishing then skips
		// the layout, version lookup and hand-off.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			setContentView(R.layout.activity_welcome);
			welcomeImage = (ImageView) this.findViewById(R.id.iv_welcome);
			versionText = (TextView) this.findViewById(R.id.banbenhao);
			SharedPreferences prefs = getSharedPreferences("share",
					Context.MODE_PRIVATE);
			// 取得相应的值，如果没有该值，说明用户是第一次运行
			// 默认值:SharedPreferences存储的默认值
			boolean isFirstRun = prefs.getBoolean("isFirstRun", true);

			// 取得相应的编辑状态
			SharedPreferences.Editor editor = prefs.edit();

			if (isFirstRun) {
				// 第一次运行程序，进入guijiActivity
				nextIntent = new Intent(this, guijiActivity.class);
				new Handler().postDelayed(new GuideLaunchTask(this), 2000);
				// 更改第一次运行标记
				editor.putBoolean("isFirstRun", false);
				// commit writes the false flag to disk synchronously, so the next launch takes the
				// MainActivity branch even if this one ends before the delay.
				editor.commit();
			} else {
				nextIntent = new Intent(this, MainActivity.class);
				new Handler().postDelayed(new MainLaunchTask(this), 2000);
			}
			// =========获取版本号===========
			PackageManager manager = this.getPackageManager();
			PackageInfo info;
			try {
				// Flags 0 ask for the basic package info, which includes versionName, versionCode
				// and packageName.
				info = manager.getPackageInfo(this.getPackageName(), 0);
				versionName = info.versionName;
				int version = info.versionCode;
				String appname = info.packageName;
				System.out.println(versionName + version + appname);
				versionText.setText(versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.welcome, menu);
		return true;
	}

	/** 下一个Intent */
	Intent nextIntent;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		
		// Called on every resume; if the service is already running, Android delivers another
		// start request to the same service instead of creating a second one.
		startService(new Intent(this,ProgressService.class));
		super.onResume();
	}

}
