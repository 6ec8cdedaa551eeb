/*
 * Background service that, on creation, schedules a repeating alarm which starts this same service
 * again roughly every 30 seconds, and asks the system to recreate it after it is killed. It cannot
 * be bound, and its start command only logs.
 */
package com.solrinor.school2015.main.mainpage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ProgressService extends Service {
	AlarmManager alarmManager = null;
	PendingIntent pendingIntent = null;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		Intent i = new Intent(getApplicationContext(), ProgressService.class);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT cancels any earlier matching pending intent before this one is
        // created.
        pendingIntent =PendingIntent.getService(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        long timeSpan = System.currentTimeMillis();
        // The interval is 1000*30 ms, which is 30000 ms; RTC alarms do not wake a sleeping device,
        // and inexact timing lets the system shift deliveries.
        alarmManager.setInexactRepeating( AlarmManager.RTC, timeSpan, 1000*30, pendingIntent);
		super.onCreate();
		System.out.println("======ProgressService==========onCreate=========");
	}
 
	@Override
	public void onDestroy() {
		System.out.println("======ProgressService==========onDestroy=========");
		super.onDestroy();
	}
 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
            System.out.println("======ProgressService==========onStartCommand=========");
		// START_STICKY asks the system to restart the service after killing it.
		return START_STICKY;
	}
}
