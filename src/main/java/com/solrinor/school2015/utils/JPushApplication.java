/*
 * An Application that, on creation, keeps a static reference to itself for resource lookups,
 * starts the JPush client, and configures the shared ImageLoader with default display options and
 * a disk cache. Because onCreate runs in every process of the app, RongIM is initialized only in
 * the main process (whose name equals the package name) or in the io.rong.push process.
 */
package com.solrinor.school2015.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrinor.school2015.R;

import io.rong.imkit.RongIM;

public class JPushApplication extends Application {
	  /**
	   * Assigned in onCreate. setting() dereferences it, so it must not be called before the
	   * application has been created.
	   */
	  private static JPushApplication app;

	  /** A setting from the app's resources, such as the FTP server's address and account. */
	  public static String setting(int id) {
	  	return app.getString(id);
	  }
	  /**
	   * Finds the name of the running process by matching its own pid against the running process
	   * list. Returns null if no entry matches.
	   */
	  public static String getCurrentProcessName(Context context) {
	  	int pid = android.os.Process.myPid();
	  	ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	  	for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
	  	if (appProcess.pid == pid) {
	  	return appProcess.processName;
	  	}
	  	}
	  	return null;
	  	}
  @Override
  public void onCreate() {
	  Log.d("JPush", "[ExampleApplication] onCreate");
	  super.onCreate();
	  app = this;
	  JPushInterface.setDebugMode(false);
	  JPushInterface.init(this);
	  // 图片加载配置
	  DisplayImageOptions defaultOptions =
              new DisplayImageOptions.Builder()
                      .showImageOnLoading(R.drawable.jiazaishibai)
                      .showImageOnFail(R.drawable.jiazaishibai)
                      .cacheInMemory(true)
                      .cacheOnDisk(true)
                      .bitmapConfig(Bitmap.Config.RGB_565)
                      .build()
                      ;   
          // The disk cache is capped at 50 MB and at 100 files, whichever limit is reached first.
          ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
              .defaultDisplayImageOptions(defaultOptions)
              .diskCacheSize(50 * 1024 * 1024)// 50MB
              .diskCacheFileCount(100)
              .writeDebugLogs().build();
          ImageLoader.getInstance().init(config);
          
          
          // The process name is looked up separately for each side of the test, so the
          // running-process list may be scanned twice.
          if (getApplicationInfo().packageName.equals(getCurrentProcessName(getApplicationContext())) ||
   		   "io.rong.push".equals(getCurrentProcessName(getApplicationContext()))) {
   		   RongIM.init(JPushApplication.this);
           	}
  }
}
