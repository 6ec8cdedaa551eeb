package com.solrinor.school2015.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.solrinor.school2015.R;

import io.rong.imkit.RongIM;

public class JPushApplication extends Application {
	  /**
	   * Returns null when no running process has this pid.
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
  /**
   * onCreate runs once in every process of the app, which is why the process-name check below is
   * needed.
   */
  @Override
  public void onCreate() {
	  Log.d("JPush", "[ExampleApplication] onCreate");
	  super.onCreate();
	  cn.jpush.android.b.f.a(false);
	  cn.jpush.android.b.f.a(this);
	  // 图片加载配置
	  c_2 defaultOptions =
              new c_2.a_2()
                      .a(R.drawable.jiazaishibai)
                      .b(R.drawable.jiazaishibai)
                      .a(true)
                      .b(true)
                      .a(Bitmap.Config.RGB_565)
                      .a()
                      ;   
          e_2 config = new e_2.a_2(getApplicationContext())
              .a(defaultOptions)
              .a(50 * 1024 * 1024)// 50MB
              .c(100)
              .a().b();
          d_2.a().a(config);
          
          
          // RongIM is set up only in the main process, whose name equals the package name, and in
          // the "io.rong.push" process. equals is called on the non-null side, so a null process
          // name just fails the check.
          if (getApplicationInfo().packageName.equals(getCurrentProcessName(getApplicationContext())) ||
   		   "io.rong.push".equals(getCurrentProcessName(getApplicationContext()))) {
   		   RongIM.init(JPushApplication.this);
           	}
  }
}
