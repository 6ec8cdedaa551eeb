/*
 * Stand-in for the Baidu location SDK's LocationClient: there is no location service here, so it
 * reports no fix by itself. It keeps the registered listeners, so a fix can be handed to them
 * (for example by a test) through getLocationListeners.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
	}

	public void stop() {
	}

	public List<BDLocationListener> getLocationListeners() {
		return listeners;
	}
}
