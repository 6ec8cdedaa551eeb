/*
 * Stand-in for the Baidu location SDK's LocationClient: there is no location service here. Once
 * started it reports, a second later as a fix takes (unless stopped before), the position that the app's setting
 * R.string.location_fix names ("latitude,longitude,radius,address,city"), to every registered
 * listener. The listeners stay reachable through getLocationListeners.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
		this.context = context;
	}

	private boolean started;

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		int id = context.getResources().getIdentifier("location_fix", "string", context.getPackageName());
		final String[] fix = id == 0 ? null : context.getString(id).split(",");
		if (fix != null && fix.length == 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(new BDLocation(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), Float.parseFloat(fix[2]), fix[3], fix[4]));
					}
				}
			}, 1000);
		}
	}

	/** Stops reporting: a fix that was still being taken is not reported. */
	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	public List<BDLocationListener> getLocationListeners() {
		return listeners;
	}
}
