/*
 * Shows the teacher's position on a Baidu map and lets them check in from it. onCreate wires the
 * map, the buttons and a LocationClient. Its LocationReceiver pans the map and caches latitude,
 * longitude and an encoded address. The check-in button opens a confirm dialog whose
 * LocationConfirmListener sends those cached values. LocationHandler turns the reply code into
 * toasts. The client starts in onCreate and onRestart only when NetworkChecker finds a connected
 * network, and stops in onStop and onDestroy.
 */
package com.solrinor.school2015.main.a_everyday.teacher.daka;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LocationActivity extends Activity implements View.OnClickListener {

	MapView mapView = null;

	ImageButton backButton;

	Button onDutyButton;

	Button offDutyButton;

	/**
	 * Stays true until the first fix that has an address. It decides whether
	 * configureLocationClient shows the loading dialog and whether the one-time "located" toast
	 * appears.
	 */
	boolean firstFix = true;
	public LocationClient locationClient;
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Device_Sensors;// 定位模式，默认使用传感器
	private String coordType = "bd09ll";
	private EditText intervalInput;// 定位间隔时间

	ConnectivityManager connectivityManager;
	String networkType;
	public LocationReceiver locationListener;
	/**
	 * Static so LocationConfirmListener can reach it as LocationActivity.locationHandler; each
	 * onCreate replaces it with a handler bound to the newest instance.
	 */
	static LocationHandler locationHandler;
	public Vibrator vibrator;
	BaiduMap baiduMap;
	ConnectivityManager connectivityService;
	/**
	 * Holds the address after two rounds of UTF-8 URL encoding, or "0" for a fix without an
	 * address. It is null until the first fix arrives.
	 */
	String encodedAddress;
	/**
	 * Latitude and longitude of the latest fix as decimal text; together with encodedAddress they
	 * are exactly what a check-in sends.
	 */
	String latitude;
	String longitude;

	class LocationHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply closes the loading dialog first. 100 toasts a check-in success, 2000 and
			// 3000 toast and log server-no-response and no-network, and 12506 toasts the
			// chenggong1 string. 1000, 1001 and -2 only close the dialog.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100:
				Toast.makeText(LocationActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
				break;
			case 1000:
				LoadingDialogHelper.dismissDialog();
				break;
			case -2:
				LoadingDialogHelper.dismissDialog();
				break;
			case 1001:
				LoadingDialogHelper.dismissDialog();
				break;
			case 2000:
				Toast.makeText(LocationActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(LocationActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			case 12506:
				Toast.makeText(LocationActivity.this, R.string.chenggong1, Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}

	/**
	 * Sets Device_Sensors mode, bd09ll coordinates, address lookup and a scan span in
	 * milliseconds. onCreate calls it before start(), so the options are in place for the first
	 * request.
	 */
	private void configureLocationClient() {
		int interval = 10000;
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		option.setCoorType(coordType);
		// Any failure while reading or parsing the interval field keeps the 10000 ms default; for
		// example, text "abc" leaves 10000.
		try {
			interval = Integer.valueOf(intervalInput.getText().toString());
		} catch (Exception e) {

		}

		// The dialog stays up until the first LocationReceiver callback dismisses it, or until
		// onCreate does when no network is connected.
		if (firstFix) {
			LoadingDialogHelper.showDialog(this);
		}
		option.setScanSpan(interval);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);

	}

	/**
	 * 检测网络类型
	 * 
	 * @return -1：没有网络 1：WIFI网络2：wap网络3：net网络
	 */
	public int detectNetworkType(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		int info = 0;
		if (networkInfo == null) {
			// 当前网络不可用
			info = -1;
		} else {
			// 判断当前是hi高速网，还是wifi
			int netType = networkInfo.getType();
			System.out.println("networkInfo.getExtraInfo() is " + networkInfo.getExtraInfo());
			if (netType == ConnectivityManager.TYPE_MOBILE) {
				// The extra info is compared ignoring case, so "CMNET" also gives 3; null extra
				// info gives 2.
				if (networkInfo.getExtraInfo() != null && networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
					// 当前是hi高速网
					info = 3;
				} else {
					// 当前是wap网络
					info = 2;
				}
			} else if (netType == ConnectivityManager.TYPE_WIFI) {
				info = 1;
			} else {
				info = -1;
			}
		}
		// Only results 1 and 2 write networkType; -1 and 3 leave its previous value.
		switch (info) {
		case 2:
			networkType = "wap";
			break;
		case 1:
			networkType = "wifi";
			break;
		}
		return info;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.dakaback:
			finish();
			break;
		// The off-duty button opens the check-in record list instead of sending anything.
		case R.id.xiabandaka:
			intent = new Intent(this, chaxunriliActivity.class);
			startActivity(intent);
			break;
		case R.id.shangbandaka:
			// The check-in is only sent from the positive button; the negative button has no
			// listener and just closes the dialog.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setMessage("你确定要签到吗？").setPositiveButton(getResources().getString(R.string.queding), new LocationConfirmListener(this)).setNegativeButton(getResources().getString(R.string.quxiao), null);
			dialogBuilder.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialised with the application context before setContentView inflates
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.daka);
		locationHandler = new LocationHandler();
		connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// Zoom 18 is set once here; later fixes only pan the map and keep the zoom.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18).build());

		baiduMap.setMapStatus(mapStatusUpdate);
		connectivityService = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
		backButton = (ImageButton) findViewById(R.id.dakaback);
		onDutyButton = (Button) findViewById(R.id.shangbandaka);
		offDutyButton = (Button) findViewById(R.id.xiabandaka);

		backButton.setOnClickListener(this);
		onDutyButton.setOnClickListener(this);
		offDutyButton.setOnClickListener(this);
		locationClient = new LocationClient(this);// 实例化locationClient
		baiduMap.setMyLocationEnabled(true);
		locationListener = new LocationReceiver();// 注册监听函数
		locationClient.registerLocationListener(locationListener);

		vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		// The return value is ignored; the call only serves to set networkType.
		detectNetworkType(this);
		// Runs before the network check so the loading dialog goes up. With no connected network
		// it is dismissed right away, because no fix will arrive to close it.
		configureLocationClient();
		if (NetworkChecker.isNetworkAvailable(getApplicationContext(), connectivityManager)) {
			locationClient.start();
		} else {
			LoadingDialogHelper.dismissDialog();
		}
	}

	@Override
	protected void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// MapView must receive pause and resume along with the activity, here and in onResume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restarts the client that onStop stopped, but only if a network is connected at that
		// moment.
		if (NetworkChecker.isNetworkAvailable(getApplicationContext(), connectivityManager)) {
			locationClient.start();
		}
	}

	@Override
	protected void onStop() {
		locationClient.stop();
		super.onStop();
	}

	public class LocationReceiver implements BDLocationListener {

		public void onReceiveLocation(BDLocation bdLocation) {
			// A fix without an address shows the network-or-permission warning every time. Only
			// the first fix with an address toasts it and clears firstFix. In both cases the
			// dialog is closed and the map is still updated.
			if (bdLocation.getAddrStr() == null) {
				Toast.makeText(getApplicationContext(), "网络异常或定位权限已被禁止", Toast.LENGTH_LONG).show();
			} else if (firstFix) {
				Toast.makeText(getApplicationContext(), "定位了" + bdLocation.getAddrStr(), Toast.LENGTH_LONG).show();
				firstFix = false;
			}
			LoadingDialogHelper.dismissDialog();

			// Accuracy comes from the fix radius, while direction is fixed at 100 degrees.
			MyLocationData locationData = new MyLocationData.Builder().accuracy(bdLocation.getRadius()).// 此处设置开发者获取到的方向信息，顺时针0-360
					direction(100).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
			baiduMap.setMyLocationData(locationData);

			// Appending "" turns a null address into the text "null"; that case is caught below
			// and sent as "0".
			String addressTemp = bdLocation.getAddrStr() + "";
			System.out.println("=========================================================================================================" + bdLocation.getAddrStr());
			if (bdLocation.getAddrStr() == null) {
				encodedAddress = "0";
			} else {
				try {
					// Encoded twice: a space becomes "+" and then "%2B", and "中" becomes
					// "%E4%B8%AD" and then "%25E4%25B8%25AD". addressTemp keeps the single-encoded
					// form.
					encodedAddress = URLEncoder.encode(addressTemp = URLEncoder.encode(addressTemp, "UTF-8"), "UTF-8");
					System.out.println(encodedAddress);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			latitude = bdLocation.getLatitude() + "";
			longitude = bdLocation.getLongitude() + "";

			// Each fix animates the map centre to the new point without changing the zoom.
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
			baiduMap.animateMapStatus(update);
		}

	}

}
