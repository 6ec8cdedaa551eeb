/*
 * Stand-in for the Baidu map SDK's BaiduMap: there are no map tiles here, so moving the map or
 * showing the user's position changes nothing on screen.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}
}
