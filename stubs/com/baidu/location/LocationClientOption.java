/*
 * Stand-in for the Baidu location SDK's LocationClientOption: how often and in what form fixes
 * are asked for. With no location service behind it, the options change nothing.
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Device_Sensors
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
